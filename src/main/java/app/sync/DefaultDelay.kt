package app.sync

import kotlinx.coroutines.delay

/** The scheduler's wait between attempts. */
class DefaultDelay {
    suspend operator fun invoke(millis: Long) = delay(millis)
}
