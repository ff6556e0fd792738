/*
 * Acts as callbacks for GreetingActivity's splash, sharing a BooleanRef that records whether mode
 * 0 has run. Mode 0 sets shown and isAdShowing, cancels timeoutTask and hideTask, and swaps the
 * overlay and included layout for contentFrame. Any other mode cancels the same tasks and stops
 * the marquee. At most once, while the activity is alive, it then either routes on or brings back
 * the splash bottom.
 */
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
    public override fun invoke() {
        when (mode) {
            0 -> {
                "host=" + AdHost.hostName(activity)
                shown.element = true
                activity.isAdShowing = true
                val handler = activity.handler
                // Removing both queued tasks keeps them from running after this point.
                handler.removeCallbacks(activity.timeoutTask)
                handler.removeCallbacks(activity.hideTask)
                val delegate = activity.bindingHolder
                delegate.get().contentFrame.setVisibility(View.VISIBLE)
                delegate.get().overlayLayout.setVisibility(View.GONE)
                delegate.get().includedLayout.root.setVisibility(View.GONE)
            }
            else -> {
                "host=" + AdHost.hostName(activity) + " didShow=" + shown.element
                activity.handler.removeCallbacks(activity.timeoutTask)
                activity.handler.removeCallbacks(activity.hideTask)
                val delegate = activity.bindingHolder

                val marqueeTextView = delegate.get().includedLayout.marqueeText
                // Stops the marquee before the layout is either left or reshown.
                marqueeTextView.stopScroll()

                // 只处理一次，且页面仍存活时才继续
                if (!activity.adHandled && !activity.isFinishing() && !activity.isDestroyed()) {
                    // Setting adHandled first keeps later calls from repeating this branch.
                    activity.adHandled = true
                    activity.isAdShowing = false
                    // If mode 0 ran earlier, shown is true and the activity routes on. Otherwise
                    // the included layout is shown and bound, and then hideSplash runs.
                    if (shown.element) {
                        activity.routeNext()
                    } else {
                        delegate.get().includedLayout.root.setVisibility(View.VISIBLE)
                        val includedLayout = delegate.get().includedLayout
                        bindSplashBottom(includedLayout)
                        activity.hideSplash()
                    }
                }
            }
        }
    }
}
