package app.draw

import ads.nativead.AdHost
import android.view.View
import app.ui.splash.bindSplashBottom
import emmo.diary.app.activity.GreetingActivity
import kotlin.jvm.internal.Ref

internal class SplashTimeoutTask(
    private val activity: GreetingActivity,
    private val shown: Ref.BooleanRef,
    private val mode: Int
) : Function0<Unit> {
    /**
     * Mode 0 switches the screen to the ad; any other mode closes out the ad step.
     */
    public override fun invoke() {
        when (mode) {
            0 -> {
                "host=" + AdHost.hostName(activity)
                shown.element = true
                activity.isAdShowing = true
                val handler = activity.handler
                // Both callbacks are cancelled so neither can navigate away while the ad is
                // visible.
                handler.removeCallbacks(activity.timeoutRunnable)
                handler.removeCallbacks(activity.nextRunnable)
                val delegate = activity.viewBinding
                delegate.get().adContainer.setVisibility(View.VISIBLE)
                delegate.get().contentLayout.setVisibility(View.GONE)
                delegate.get().layoutSplashBottom.root.setVisibility(View.GONE)
            }
            else -> {
                "host=" + AdHost.hostName(activity) + " didShow=" + shown.element
                activity.handler.removeCallbacks(activity.timeoutRunnable)
                activity.handler.removeCallbacks(activity.nextRunnable)
                val delegate = activity.viewBinding

                val marqueeTextView = delegate.get().layoutSplashBottom.marqueeText
                marqueeTextView.stopScroll()

                // 只处理一次，且页面仍存活时才继续
                if (!activity.adHandled && !activity.isFinishing() && !activity.isDestroyed()) {
                    activity.adHandled = true
                    activity.isAdShowing = false
                    // shown is true only if mode 0 ran first; otherwise the bottom bar is restored
                    // and the flow continues without an ad.
                    if (shown.element) {
                        activity.goNext()
                    } else {
                        delegate.get().layoutSplashBottom.root.setVisibility(View.VISIBLE)
                        val layoutSplashBottom = delegate.get().layoutSplashBottom
                        bindSplashBottom(layoutSplashBottom)
                        activity.continueWithoutAd()
                    }
                }
            }
        }
    }
}
