/*
 * Drives a zoom animation. Each frame interpolates the scale, stores it on the scroll view, then
 * either rescales ZoomableFrameLayout content or asks the scroll view to resize its content, and
 * finally reports the new scale.
 */
package app.diary.ui

import android.animation.ValueAnimator
import emmo.diary.app.view.ZoomableFrameLayout
import emmo.diary.app.view.ZoomableScrollView

/**
 * 缩放动画的取值更新器：按 fraction 在起止缩放倍数间线性插值，并驱动布局缩放。
 */
class ZoomAnimatorUpdater(
    private val startScale: Float,
    private val endScale: Float,
    private val scrollView: ZoomableScrollView,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val fraction = animation.animatedValue as Float
        // 插值后夹取到允许的缩放范围内
        val zoom = (startScale + (endScale - startScale) * fraction)
            .coerceIn(scrollView.minScale, scrollView.maxScale)
        scrollView.currentScale = zoom
        (scrollView.contentView as? ZoomableFrameLayout)?.run {
            // Clamped again to the layout's own limits, which may differ from the scroll view's.
            scaleFactor = zoom.coerceIn(minScale, maxScale)
            invalidate()
        } ?: scrollView.updateContentSize()
        scrollView.scrollTo(scrollView.scrollX, scrollView.scrollY)
        scrollView.onScaleChanged?.invoke(zoom)
    }
}
