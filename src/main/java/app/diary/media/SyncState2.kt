package app.diary.media

/** The home tab a finished daily task sends the user back to; it travels in intents by [name]. */
enum class SyncState2 {
    HOME, PAL, WORLD;

    companion object {
        /** The target of that name, or null when the name is missing or unknown. */
        fun fromName(name: String?): SyncState2? = entries.firstOrNull { it.name == name }
    }
}
