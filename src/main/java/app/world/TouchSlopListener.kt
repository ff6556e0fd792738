/*
 * Decides for each touch sequence whether it is a tap or a drag to hand to DiaryListFragment.
 * State is shared through caller-supplied Ref holders: a copy of the down event, a moved flag and
 * a clickable flag. Down saves the copy and records whether a click is allowed. Movement past
 * touchSlop, or a second pointer, marks the gesture as moved and forwards the saved down event
 * once, then each later event. Up or cancel forwards the end, performs a click, or does nothing,
 * then clears the state; every event is consumed.
 */
package app.world

import com.scwang.smart.refresh.layout.constant.RefreshState
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import androidx.recyclerview.widget.RecyclerView

// Hands the gesture to the fragment once it leaves the touch slop; a short, still tap performs a click.
class TouchSlopListener(
    val downEvent: Ref.ObjectRef<MotionEvent?>,
    val moved: Ref.BooleanRef,
    val clickable: Ref.BooleanRef,
    val host: DiaryListFragment,
    slop: Int
) : View.OnTouchListener {

    /**
     * The slop is checked on each axis separately; with slop 8, a move of 9 on x alone already
     * counts as a drag.
     */
    val touchSlop = slop
    override fun onTouch(
        view: View,
        event: MotionEvent
    ): Boolean {
        return when (event.actionMasked) {
            // The incoming event is recycled after dispatch, so a copy is kept and
            // the previous copy is recycled first.
            MotionEvent.ACTION_DOWN -> {
                downEvent.element?.recycle()
                downEvent.element = MotionEvent.obtain(event)
                moved.element = false
                // A click is allowed only if the list is idle and the refresh layout is in its
                // None state, so a tap that stops a fling does not also click.
                clickable.element = host.binding.rvList.scrollState == RecyclerView.SCROLL_STATE_IDLE
                        && host.binding.refreshLayout.state == RefreshState.None
                // Any fling is stopped so the touch acts on a still list.
                host.binding.rvList.stopScroll()
                true
            }

            // A second finger hands the gesture over at once.
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_POINTER_DOWN -> {
                val down = downEvent.element
                // Once moved, the threshold check is skipped and the down event is not forwarded
                // again.
                if (!moved.element && down != null) {
                    if (event.pointerCount > 1) {
                        moved.element = true
                        clickable.element = false
                        // The saved down event goes first, so the fragment's gesture begins at the
                        // original touch point.
                        DiaryListFragment.forwardTouchEvent(host, down)
                    } else {
                        val dx = abs(event.x - down.x)
                        val slopDistance = touchSlop.toFloat()
                        if (dx > slopDistance || abs(event.y - down.y) > slopDistance) {
                            moved.element = true
                            clickable.element = false
                            DiaryListFragment.forwardTouchEvent(host, down)
                        }
                    }
                }
                // After the hand-over, the current event follows the down event, and every later
                // move is forwarded directly.
                if (moved.element) DiaryListFragment.forwardTouchEvent(
                    host,
                    event
                )
                true
            }

            // Cancel never clicks.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (moved.element) {
                    DiaryListFragment.forwardTouchEvent(host, event)
                } else if (event.actionMasked == MotionEvent.ACTION_UP && clickable.element) {
                    // Only a real UP on a clickable gesture reaches here. With slop 8 and a 500 ms
                    // long-press timeout, releasing 3 px from the down point after 200 ms performs
                    // a click.
                    downEvent.element?.let {
                        val dx = abs(event.x - it.x)
                        val slopDistance = touchSlop.toFloat()
                        // A release outside the slop, or at or after the long-press timeout, ends
                        // without a click.
                        if (dx <= slopDistance && abs(
                                event.y - it.y
                            ) <= slopDistance && event.eventTime - it.eventTime < ViewConfiguration.getLongPressTimeout()
                        ) {
                            view.performClick()
                        }
                    }
                }
                // The saved copy is recycled and moved is reset so the next gesture starts fresh;
                // clickable is left for the next DOWN to set.
                downEvent.element?.recycle()
                downEvent.element = null
                moved.element = false
                true
            }

            else -> {
                // Other actions, such as a secondary pointer going up, are forwarded only after
                // the hand-over.
                if (moved.element) DiaryListFragment.forwardTouchEvent(
                    host,
                    event
                )
                true
            }
        }
    }
}
