/*
 * Animator listener whose behavior depends on mode. Mode 0 resets a CollapsibleContainer's heights
 * at the end. Mode 3 shows a view at start when flag is true, or sets it INVISIBLE at the end when
 * flag is false. Modes 1 and 2 only set flag on cancel.
 */
package app.diary.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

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
     * Fixes mode 3: true shows the view at start, false hides it at the end.
     */
    constructor(view: View, visible: Boolean) : this(view, visible, 3)

    override fun onAnimationStart(m: Animator) {
        when (mode) {
            3 -> {
                if (flag) (target as View).visibility = View.VISIBLE
            }

            else -> super.onAnimationStart(m)
        }
    }

    override fun onAnimationEnd(animation: Animator?) {
        when (mode) {
            // Animator also calls onAnimationEnd after a cancel, so this reset runs then too
            // unless the listener was removed first.
            0 -> (target as CollapsibleContainer).resetHeights(flag)
            3 -> {
                if (!flag) (target as View).visibility = View.INVISIBLE
            }

        }
    }

    override fun onAnimationCancel(animation: Animator?) {
        when (mode) {
            1, 2 -> flag = true
            else -> super.onAnimationCancel(animation)
        }
    }
}
