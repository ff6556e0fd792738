/*
 * Formats one entry as an indented "name = value" line.
 */
package app.datastore.preferences

internal object EntryFormatter : (Map.Entry<PreferencesKey, Any?>) -> CharSequence {
    override fun invoke(entry: Map.Entry<PreferencesKey, Any?>): CharSequence =
        "  ${entry.key.name} = ${entry.value}"
}
