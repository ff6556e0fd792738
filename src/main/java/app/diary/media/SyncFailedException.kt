package app.diary.media

/** A sync step failed for good; [reason] says why. */
class SyncFailedException(val reason: String, cause: Throwable? = null) : Exception(reason, cause)
