package app.datastore.preferences

/**
 * Key for preferences, identified by its name.
 */
class PreferencesKey internal constructor(
    val name: String
) {
    /**
     * Keys with the same name are equal, so separate instances address one entry.
     */
    override fun equals(other: Any?): Boolean = other is PreferencesKey && name == other.name

    override fun hashCode(): Int = name.hashCode()

    override fun toString() = name
}
