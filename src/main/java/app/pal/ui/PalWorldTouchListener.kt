/*
 * Lets a drag resize the bottom sheet. ACTION_DOWN stores the raw Y and current sheet height in
 * caller-owned Ref holders so later events can read them. ACTION_MOVE sets the height to the start
 * height plus the upward distance without animation. Release or cancel either hides the sheet or
 * snaps it, animated, to the peek or full height.
 */
package app.pal.ui

import android.view.MotionEvent
import android.view.View
import app.binding.MainScreenBinding3
import app.util2.AppUtils2
import emmo.diary.app.activity.pal.PalWorldActivity
import kotlin.jvm.internal.Ref

/**
 * 拖曳調整底部面板高度，放開時吸附至收合或展開高度
 */
class PalWorldTouchListener(
    private val startY: Ref.FloatRef,
    private val startHeight: Ref.IntRef,
    private val activity: PalWorldActivity,
) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startY.element = event.rawY
                startHeight.element = (activity.bindingHolder.binding as MainScreenBinding3)
                    .frameSecond.height
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                // Upward motion is positive: starting at rawY 800 and moving to 700 makes the
                // sheet 100 px taller.
                val delta = (startY.element - event.rawY).toInt()
                activity.setSheetHeight(startHeight.element + delta, false)
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // The peek height is 360 dp, capped by the available height, and 32 dp of travel
                // counts as a deliberate swipe.
                val peekHeight = minOf(AppUtils2.dpToPx(360f), activity.availableHeight)
                val fullHeight = activity.availableHeight
                val slop = AppUtils2.dpToPx(32f).toFloat()
                val delta = startY.element - event.rawY
                // Dragging down at least slop from a sheet that began at or below peek plus slop
                // hides it instead of snapping.
                if (delta <= -slop && startHeight.element <= peekHeight + slop.toInt()) {
                    activity.hideSheet()
                    return true
                }
                // A short drag snaps by the current height. With peek 900 and full 1800, a height
                // of 1400 expands because 1400 >= 1350.
                val expand = if (delta >= slop) {
                    true
                } else if (delta <= -slop) {
                    false
                } else {
                    (activity.bindingHolder.binding as MainScreenBinding3)
                        .frameSecond.height >= (peekHeight + fullHeight) / 2
                }
                activity.setSheetHeight(if (expand) fullHeight else peekHeight, true)
                return true
            }
            else -> return false
        }
    }
}
