/*
 * Collapses or expands a container by driving one progress value between 0 and 1. applyFraction
 * sets the container height to that share of the content's measured height, and also sets content
 * alpha and whether the children are enabled. resetHeights restores wrap-content layout at the
 * end. setCollapsed either jumps straight to the target or runs a ValueAnimator whose end listener
 * calls resetHeights.
 */
package app.diary.ui

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.children

/**
 * 可折叠容器：[container] 包住 [content]，按进度同步过渡容器高度与内容透明度，
 * 来整体折叠/展开。完全收起时容器 [View.GONE]。
 *
 * 过渡未到终点时子项禁用，到达完全展开时恢复可用。
 */
class CollapsibleContainer(toolbar: FrameLayout, content: LinearLayout) {

    private val container = toolbar
    private val content = content
    private val children: List<View> = content.children.toList()

    // 内容自身测得的高度，作为完全展开时的高度。
    private val fullHeight: Int = content.run { measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED); measuredHeight }
    private var animator: ValueAnimator? = null
    /**
     * Starts at 1, so the container counts as expanded when it is constructed.
     */
    private var fraction: Float = 1f

    fun setCollapsed(collapsed: Boolean, animate: Boolean) {
        // Listeners are removed before cancel because cancel also triggers onAnimationEnd, which
        // would otherwise reset heights for the abandoned direction.
        animator?.removeAllUpdateListeners()
        animator?.removeAllListeners()
        animator?.cancel()
        animator = null
        val target = if (collapsed) 0f else 1f
        for (child in children) child.visibility = View.VISIBLE
        if (!animate || fraction == target) {
            applyFraction(target)
            resetHeights(collapsed)
            return
        }
        // 动画期间内容固定为完整高度，结束回调内再复位。
        content.layoutParams = content.layoutParams.apply { height = fullHeight }
        // Starts from the current fraction, so reversing at 0.4 animates from 0.4 to 1 instead of
        // restarting.
        animator = ValueAnimator.ofFloat(fraction, target).apply {
            duration = 240
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener(AnimatorUpdateHandler(this@CollapsibleContainer, 3))
            addListener(SwitchingAnimatorListener(this@CollapsibleContainer, collapsed, 0))
            start()
        }
    }

    fun applyFraction(value: Float) {
        fraction = value
        // 完全收起时整体 GONE，其余任意进度都保持 VISIBLE。
        container.visibility = if (value > 0f) View.VISIBLE else View.GONE
        // Example: fullHeight 120 and value 0.5 give a 60 px container.
        container.layoutParams = container.layoutParams.apply { height = (fullHeight * value).toInt() }
        // 内容随进度渐亮/渐隐。
        content.alpha = value
        // 只有完全展开时子项可用。
        for (view in children) view.setEnabled(value == 1f)
    }

    fun resetHeights(collapsed: Boolean) {
        // 内容复位为自适应；容器收起时为 0，否则自适应。
        content.layoutParams = content.layoutParams.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }
        container.layoutParams = container.layoutParams.apply {
            height = if (collapsed) 0 else ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }
}
