/*
 * Supplies the SystemClock time since boot, deep sleep included, as a function.
 */
package app.diary.media

import android.os.SystemClock

internal class ElapsedRealtimeFunction : () -> Long {
    override fun invoke(): Long {
        return SystemClock.elapsedRealtime()
    }

}
