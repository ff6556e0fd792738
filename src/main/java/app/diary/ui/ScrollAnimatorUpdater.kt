/*
 * Moves a zoomable scroll view in a straight line between two scroll positions as a ValueAnimator
 * runs. The animator must produce Float values, which are read as progress from start to end.
 */
package app.diary.ui

import android.animation.ValueAnimator
import emmo.diary.app.view.ZoomableScrollView
import kotlin.math.roundToInt

/**
 * 滚动动画的取值更新器：按 fraction 在起止滚动位置间线性插值并滚动。
 */
class ScrollAnimatorUpdater(
    private val scrollView: ZoomableScrollView,
    private val startX: Int,
    private val endX: Int,
    private val startY: Int,
    private val endY: Int,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val fraction = animation.animatedValue as Float
        // Example: startX 100, endX 300 and fraction 0.25 give 150.
        val newX = (startX + (endX - startX) * fraction).roundToInt()
        val newY = (startY + (endY - startY) * fraction).roundToInt()
        scrollView.scrollTo(newX, newY)
    }
}
