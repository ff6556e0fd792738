/*
 * A single layout-change listener whose kind number picks one reaction on the target. The
 * reactions are reselecting a tab layout's current tab without animation, loading a native ad as
 * wide as the view minus 32dp in one of two detail activities, reapplying a ShadowLayout's
 * selected state, or setting up a gacha chamber's boundary and balls. Kinds 1–3 and the default
 * remove the listener from the view that fired before acting, so they run once after a layout
 * pass. The target must be the type its kind expects, or the cast throws.
 */
package app.ui.listeners

import android.util.Log
import android.view.View
import ads.nativead.NativeAdController
import app.util2.AppUtils2
import com.lihang.ShadowLayout
import emmo.diary.app.activity.world.DiaryDetailActivity
import emmo.diary.app.activity.world.EmmoDetailActivity
import emmo.diary.app.view.EmmoTabLayout
import emmo.diary.app.view.pal.PalGachaChamberView

class LayoutChangeListener(
    val target: Any,
    val kind: Int,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        when (kind) {
            // kind 0 has no layout action
            0 -> throw NullPointerException()

            1 -> {
                v.removeOnLayoutChangeListener(this)
                val tab = target as EmmoTabLayout
                val page = tab.viewPager
                // Falls back to the tab layout's own position when no pager is attached.
                tab.selectTab(page?.currentItem ?: tab.currentPosition, animate = false)
            }

            2 -> {
                v.removeOnLayoutChangeListener(this)
                val activity = target as DiaryDetailActivity
                // Skips the ad load if the activity is already going away.
                if (!activity.isDestroyed && !activity.isFinishing) {
                    (activity.headerBinder.value as NativeAdController)
                        .loadAd(v.width - AppUtils2.dpToPx(32f))
                }
            }

            3 -> {
                v.removeOnLayoutChangeListener(this)
                val activity = target as EmmoDetailActivity
                if (!activity.isDestroyed && !activity.isFinishing) {
                    (activity.dialogShowListener.value as NativeAdController)
                        .loadAd(v.width - AppUtils2.dpToPx(32f))
                }
            }

            4 -> {
                val layout = target as ShadowLayout
                layout.removeOnLayoutChangeListener(this)
                layout.setSelected(layout.isSelected())
            }

            else -> {
                v.removeOnLayoutChangeListener(this)
                val view = target as PalGachaChamberView
                Log.d(
                    "GachaChamber",
                    "[0.5] doOnLayout: boundaryAdded=${view.boundaryAdded}, width=${view.width} height=${view.height}",
                )
                // These checks keep a repeated call from adding a second boundary or refilling
                // balls.
                if (!view.boundaryAdded) {
                    view.addBoundary()
                }
                if (view.jboxView.childCount == 0) {
                    view.populateBalls()
                    Log.d("GachaChamber", "[4] populateBalls called, childCount=${view.jboxView.childCount}")
                }
            }
        }
    }
}
