/*
 * Per-frame update for the animation started by setDoodleTransform. Each frame combines start and
 * end values with the animated fraction through HashUtils.interpolate. It rescales around the
 * origin only when the two scales differ, then writes panX/panY and calls applyTransform.
 */
package app.doodle

import android.animation.ValueAnimator
import app.util.HashUtils

internal class DoodleTransformAnimator(
    val startScale: Float,
    val endScale: Float,
    val handler: DoodleTouchHandler,
    val startTranslationX: Float,
    val endTranslationX: Float,
    val startTranslationY: Float,
    val endTranslationY: Float
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val fraction = animation.animatedFraction
        // A pure pan never calls applyScaleAround.
        if (startScale != endScale) {
            handler.mView.applyScaleAround(
                HashUtils.interpolate(
                    endScale,
                    startScale,
                    fraction,
                    startScale
                ), 0f, 0f
            )
        }
        val view = this.handler.mView
        val translationX = HashUtils.interpolate(
            endTranslationX,
            startTranslationX,
            fraction,
            startTranslationX
        )
        val translationY = HashUtils.interpolate(
            endTranslationY,
            startTranslationY,
            fraction,
            startTranslationY
        )
        view.panX = translationX
        view.panY = translationY
        view.applyTransform()
    }
}
