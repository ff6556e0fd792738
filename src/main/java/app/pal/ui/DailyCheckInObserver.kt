/*
 * Runs the check-in event collection whenever the activity is at least STARTED, cancelling it
 * below that state and restarting it on return.
 */
package app.pal.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import emmo.diary.app.activity.pal.DailyCheckInActivity

internal class DailyCheckInObserver(private val activity: DailyCheckInActivity) {
    suspend fun observe() {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            DailyCheckInLoader(activity).load()
        }
    }
}
