package app.diary.media

/**
 * The cloud session could not be brought up to date. Sync steps let it through their per-item
 * error handling, so the whole run stops and its jobs wait for the next one.
 */
class SessionSyncException(val reason: String?, cause: Throwable? = null) : Exception(reason, cause)
