package app.pal.ui

import androidx.lifecycle.lifecycleScope
import app.sync2.WatchVideoCoroutine
import emmo.diary.app.activity.pal.DailyCheckInActivity
import kotlinx.coroutines.launch

/** Daily check-in callbacks; kind 1 runs after a watched video ad: it completes the video task, which reloads the page. */
class DailyCheckInCallback(private val activity: DailyCheckInActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind != 1) return
        activity.lifecycleScope.launch { WatchVideoCoroutine(activity.viewModel)() }
    }
}
