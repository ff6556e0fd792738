package app.datastore.preferences

/**
 * Runs [transform] on these preferences and freezes the preferences it returns.
 *
 * @param transform suspending callback that edits the preferences.
 */
internal suspend fun MutablePreferences.editPreferences(
    transform: suspend (t: MutablePreferences) -> MutablePreferences
): MutablePreferences {
    val transformed = transform(this)
    // Freezes whatever transform returns, which need not be this same instance.
    transformed.frozen.set(true)
    return transformed
}
