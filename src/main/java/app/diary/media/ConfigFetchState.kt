package app.diary.media

import android.os.SystemClock

/** When the remote config fetch last started and last succeeded (elapsed-realtime ms), and whether one runs. */
class ConfigFetchState {
    var inProgress = false
    var lastStartedAt: Long? = null
    var lastFinishedAt: Long? = null

    /** Ends the running fetch; only a successful one counts as finished, so a failed one may be retried sooner. */
    fun recordAttempt(success: Boolean) {
        inProgress = false
        if (success) lastFinishedAt = SystemClock.elapsedRealtime()
    }
}
