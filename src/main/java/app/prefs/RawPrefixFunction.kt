/*
 * Prefixes an alias with "(raw) ", so "a" becomes "(raw) a".
 */
package app.prefs

object RawPrefixFunction : (String) -> String {

    override fun invoke(alias: String): String {
        return "(raw) $alias"
    }
}
