/*
 * Runs one of two foreground-splash callbacks chosen by kind: 0 handles the screen being shown,
 * any other value handles it ending. On show it stamps elapsed realtime into shownAt, logs,
 * cancels the activity's timeoutRunnable and hides the info row. On dismissal it logs, releases
 * the marquee text and dismisses the activity with reason manager_callback.
 */
package app.splash

import android.os.SystemClock
import android.view.View
import app.holder.AppLogger
import emmo.diary.app.activity.advert.ForegroundSplashActivity

internal class SplashAction(
    private val activity: ForegroundSplashActivity,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() = when (kind) {
        0 -> onShow()
        else -> onDismissed()
    }

    private fun onShow() {
        activity.shownAt = SystemClock.elapsedRealtime()
        activity.logEvent("page_onShow", "cancelBackupTimeout=true")
        val logger = AppLogger.logger
        logger.threadTag.set("ForegroundSplash")
        logger.v("\u524d\u53f0\u5f00\u5c4f\u5e7f\u544a\u5c55\u793a\u6210\u529f")
        // Once shown, the backup timeout is cancelled so it cannot also end the screen.
        activity.handler.removeCallbacks(activity.timeoutRunnable)
        activity.binding.innerBinding.infoRow.visibility = View.GONE
    }

    private fun onDismissed() {
        activity.logEvent("page_onDismiss", "reason=manager_callback")
        val logger = AppLogger.logger
        logger.threadTag.set("ForegroundSplash")
        logger.v("\u524d\u53f0\u5f00\u5c4f\u5e7f\u544a\u7ed3\u675f\u6216\u52a0\u8f7d\u5931\u8d25")
        // The marquee is released before the activity is dismissed.
        activity.binding.innerBinding.marqueeText.release()
        activity.dismiss("manager_callback")
    }
}
