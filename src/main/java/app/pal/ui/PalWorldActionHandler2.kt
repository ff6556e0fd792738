/*
 * Dispatches pal world screen actions on PalWorldActivity, with the action number fixed at
 * construction selecting one branch per call. Most branches call a single activity method or open
 * another screen. Action 2 toggles the zoomable scroll view between a centered home view and a
 * position saved on the previous toggle. Action 4 prepares a capture and defers the snapshot to
 * PalWorldRunnable. Actions 10 and 11 read a typed value from the argument, and every other action
 * ignores it.
 */
package app.pal.ui

import android.animation.ValueAnimator
import android.view.animation.DecelerateInterpolator
import app.binding.MainScreenBinding3
import app.diary.ui.ZoomAnimatorUpdater
import app.net.result.PlaceItemGroup
import app.reflect.ActivityNavigator
import app.sync2.StoreViewModel
import emmo.diary.app.activity.pal.PalGachaActivity
import emmo.diary.app.activity.pal.PalWardrobeActivity
import emmo.diary.app.activity.pal.PalWorldActivity
import kotlin.math.abs
import kotlin.math.hypot
import listeners.AnimatorCallback

/**
 * Callback for a "pal" task.
 *
 * @property action identifies the operation for this instance.
 * @property activity owning activity.
 */
class PalWorldActionHandler2(
    private val activity: PalWorldActivity,
    private val action: Int,
) : ((Any?) -> Unit) {
    /**
     * Execute the action.
     *
     * @param arg0 first (and only) runtime argument.
     */
    override fun invoke(arg0: Any?) {
        when (action) {
            0 -> {
                activity.showSpeechBubble()
            }
            1 -> {
                activity.openOwnedWorlds()
            }
            2 -> {
                // Taps are ignored until PalWorldRunnable action 3 has refreshed the layout,
                // centered the content and set isReady.
                if (!activity.isReady) return
                val binding =
                    activity.bindingHolder.binding as MainScreenBinding3
                val sv =
                    binding.scrollView
                // These are the scroll offsets that center the content; for example, content 2000
                // wide in a view 1000 wide gives cx = 500.
                val cx = (sv.getContentWidth() - sv.width) / 2
                val cy = (sv.getContentHeight() - sv.height) / 2
                val distance = hypot((sv.scrollX - cx).toDouble(), (sv.scrollY - cy).toDouble())
                val homeScale = activity.defaultScale
                // The view counts as home when it is within 10 px of the centered offsets and
                // within 0.001 of the default scale; offsets 3 and 4 away from center give a
                // distance of 5, which qualifies.
                val atCenter =
                    distance <
                        10.0 && abs(sv.currentScale - homeScale) < 0.001f
                if (!atCenter) {
                    // The current position is saved before zooming so that the next tap, which
                    // then finds the home view, can scroll back here.
                    activity.zoomHomePos =
                        Pair(
                            sv.scrollX,
                            sv.scrollY,
                        )
                    // The default scale is clamped to the view's allowed range; a default of 4.0
                    // with a fit scale of 0.5 and a limit of 3.0 gives 3.0.
                    val zoom =
                        homeScale.coerceIn(sv.fitScale, sv.maxScaleLimit)
                    val from = sv.currentScale
                    // When the scale already matches, only the scroll position is animated back to
                    // center.
                    if (from == zoom) {
                        sv.centerContent(true)
                    } else {
                        val x = sv.scrollX
                        val y = sv.scrollY
                        // A 0-to-1 animator runs for 300 ms with deceleration, and
                        // ZoomAnimatorUpdater receives the start scale, the target scale and the
                        // view on each frame.
                        ValueAnimator
                            .ofFloat(0f, 1f)
                            .apply {
                                this.duration =
                                    300L
                                this.interpolator =
                                    DecelerateInterpolator()
                                this.addUpdateListener(
                                    ZoomAnimatorUpdater(from, zoom, sv),
                                )
                                this.addListener(
                                    AnimatorCallback(
                                        owner =
                                            sv,
                                        kind =
                                            2,
                                    ),
                                )
                                this.start()
                            }
                    }
                } else {
                    // At home with nothing saved, the tap does nothing. Clearing the saved
                    // position after scrolling means a later tap from home only returns once a new
                    // position has been saved.
                    val saved = activity.zoomHomePos ?: return
                    sv.animateScrollTo(saved.first, saved.second)
                    activity.zoomHomePos = null
                }
            }
            3 -> {
                activity.openInfoSheet()
            }
            4 -> {
                activity.prepareCapture()
                val binding =
                    activity.bindingHolder.binding as MainScreenBinding3
                // Posting defers the snapshot to a later pass of the main thread, after
                // prepareCapture has returned.
                binding.zoomableFrame
                    .post(PalWorldRunnable(activity, 7))
            }
            5 -> {
                activity.setEditMode(true, animate = false)
            }
            6 -> {
                ActivityNavigator.navigate(
                    activity,
                    PalGachaActivity::class
                        .java,
                    null,
                )
            }
            7 -> {
                PalWardrobeActivity.start(activity)
            }
            8 -> {
                activity.openPalMessage()
            }
            9 -> {
                // No speak request is made while viewing the user's own world.
                if (activity.isOwnWorld) return
                activity.requestSpeak(1)
            }
            10 -> {
                // The argument must be an Int here; anything else makes the cast throw
                // ClassCastException.
                val n = arg0 as Int
                activity.pendingCount2 = n
                activity.updateToolbarVisibility(n)
            }
            11 -> {
                // The argument must be a PlaceItemGroup, or the cast throws.
                val result = arg0 as PlaceItemGroup
                activity.addNewItem(result)
            }
        }
    }
}
