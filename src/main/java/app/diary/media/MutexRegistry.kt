package app.diary.media

import kotlinx.coroutines.sync.Mutex

/** Locks shared across media jobs. */
object MutexRegistry {
    /** Held by every photo compression, so two never write the same output at once. */
    @JvmField
    val json = Mutex()
}
