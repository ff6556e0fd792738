package app.diary.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.recyclerview.widget.FastScroller
import com.google.android.material.floatingactionbutton.FloatingActionButtonImpl
import com.scwang.smart.refresh.layout.constant.RefreshState
import refresh.FinishLoadMoreTask

/**
 * 多种动画共用的开始/结束/取消监听器，按 [mode] 分支：
 * - 0：[CollapsibleContainer] 动画结束时复位高度；
 * - 1：[FloatingActionButtonImpl] 的隐藏动画：开始时显示并记录动画，未被取消则结束后隐藏；
 * - 2：[FastScroller] 的显隐动画：未被取消则按结束时的取值切换状态；
 * - 3：按 [flag] 在开始时显示、结束时隐藏一个 [View]；
 * - 其他：加载更多结束动画的收尾。
 */
class SwitchingAnimatorListener(
    private val target: Any,
    private var flag: Boolean,
    private val mode: Int,
) : AnimatorListenerAdapter() {
    /**
     * Mode 3: the flag means visible. The view is shown at start when visible and hidden at end
     * when not.
     */
    constructor(view: View, visible: Boolean) : this(view, visible, 3)
    constructor(fab: FloatingActionButtonImpl) : this(fab, false, 1)
    constructor(scroller: FastScroller) : this(scroller, false, 2)

    override fun onAnimationStart(m: Animator) {
        when (mode) {
            1 -> (target as FloatingActionButtonImpl).run {
                view.internalSetVisibility(View.VISIBLE, false)
                animState = 1
                currentAnimator = m
                // Resets the cancel marker for this run; onAnimationCancel sets it back to true.
                flag = false
            }

            3 -> {
                if (flag) (target as View).visibility = View.VISIBLE
            }

            else -> super.onAnimationStart(m)
        }
    }

    override fun onAnimationEnd(animation: Animator?) {
        when (mode) {
            0 -> (target as CollapsibleContainer).resetHeights(flag)
            1 -> (target as FloatingActionButtonImpl).run {
                animState = 0
                currentAnimator = null
                // The FAB is hidden only if the animation finished without being cancelled.
                if (!flag) view.internalSetVisibility(View.INVISIBLE, false)
            }

            // A cancelled run clears its marker and skips the state change.
            2 -> if (flag) flag = false else (target as FastScroller).run {
                // If the end value is 0 the scroller goes to state 0; otherwise the animation
                // state is 2 and the list is redrawn.
                if (mShowHideAnimator.animatedValue as Float == 0f) {
                    mAnimationState = 0
                    setState(0)
                } else {
                    mAnimationState = 2
                    mRecyclerView.invalidate()
                }
            }

            3 -> {
                if (!flag) (target as View).visibility = View.INVISIBLE
            }

            else -> if (animation == null || animation.getDuration() != 0L) {
                (target as FinishLoadMoreTask).refreshLayout.run {
                    mFooterLocked = false
                    // Here the flag means no more data.
                    if (flag) setNoMoreData(true)
                    if (mState == RefreshState.LoadFinish) notifyStateChanged(RefreshState.None)
                }
            }
        }
    }

    override fun onAnimationCancel(animation: Animator?) = when (mode) {
        // Modes 1 and 2 record the cancel, so their end handlers skip the normal finish.
        1, 2 -> flag = true
        else -> super.onAnimationCancel(animation)
    }
}
