package app.task

import app.media.util.LogProvider

/**
 * Holds the log tag and the database file suffixes used by the work database path helper.
 */
abstract class DatabasePathHelper {
    /**
     * JvmField exposes these as static fields for Java callers; each suffix is appended to the
     * database file name.
     */
    companion object {
        @JvmField
        val TAG: String = LogProvider.tagWithPrefix("WrkDbPathHelper")

        /**
         * The database auxiliary file suffixes that are handled together with the database file.
         */
        @JvmField
        val SIDECAR_SUFFIXES = arrayOf("-journal", "-shm", "-wal")
    }
}
