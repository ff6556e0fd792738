/*
 * Shared constants: a prefixed log tag, plus a one-hour delay used to cap retry waits.
 */
package app.task

import app.media.util.LogProvider
import java.util.concurrent.TimeUnit

object UnfinishedWorkListener {
    @JvmField
    val TAG: String = LogProvider.tagWithPrefix("UnfinishedWorkListener")

    @JvmField
    val RETRY_DELAY_MILLIS: Long = TimeUnit.HOURS.toMillis(1)
}
