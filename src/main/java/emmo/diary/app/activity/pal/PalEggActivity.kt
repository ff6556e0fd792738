/*
 * Shows a screen with two tappable views whose taps both go to PalEggClickAction, told apart by
 * the index argument. While the activity is started, secondImage repeats a wobble animation. The
 * wobble starts in onStart and is cancelled and reset in onStop and onDestroy, so it runs only
 * while the screen is visible.
 */
package emmo.diary.app.activity.pal

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BaseActivity
import app.pal.ui.PalEggClickAction
import app.binding.BackgroundContentBinding
import ext.dp
import app.util2.setClickAction
import app.util2.applyTopPaddingInset
import app.sync2.InitialStateViewModel
import androidx.core.graphics.Insets

class PalEggActivity : BaseActivity<BackgroundContentBinding, InitialStateViewModel>() {

    private var rotationAnimator: ObjectAnimator? = null

    override fun initView() {

    }

    override fun initData2() {

    }

    override fun initListener() {

    }

    override fun initObserver() {

        bindingHolder.binding.container.setClickAction(PalEggClickAction(this, 0))
        bindingHolder.binding.firstImage.setClickAction(PalEggClickAction(this, 1))

    }

    override fun onStart() {
        super.onStart()
        startSecondImageRotation()
    }

    override fun onStop() {
        stopSecondImageRotation()
        super.onStop()
    }

    override fun onDestroy() {
        stopSecondImageRotation()
        super.onDestroy()
    }

    private fun startSecondImageRotation() {
        // This guard stops a second animator from being created when onStart runs again before a
        // stop, and stops one from starting on a finishing activity.
        if (rotationAnimator != null || isFinishing || isDestroyed) return

        // Keyframes as (fraction, rotation in degrees): a short wobble followed by a rest until the cycle ends
        val timeline = listOf(
            0f to 0f,
            0.06f to Math.toDegrees(0.18).toFloat(),
            0.12f to Math.toDegrees(-0.18).toFloat(),
            0.18f to Math.toDegrees(0.14).toFloat(),
            0.24f to Math.toDegrees(-0.14).toFloat(),
            0.30f to Math.toDegrees(0.08).toFloat(),
            0.35f to 0f,
            1f to 0f,
        )
        // This eases motion between neighbouring keyframes. The animator as a whole uses a linear
        // interpolator, so the fractions map directly onto time.
        val interpolator = AccelerateDecelerateInterpolator()
        val keyframeArray = timeline.map { (fraction, degrees) ->
            Keyframe.ofFloat(fraction, degrees).apply {
                this.interpolator = interpolator
            }
        }
            val propertyValuesHolder = PropertyValuesHolder.ofKeyframe(
                View.ROTATION,
                *keyframeArray.toTypedArray()
            )
            // With a 1600ms cycle, the wobble takes the first 35% (560ms) and the image then rests
            // for 1040ms. The 300ms start delay applies only before the first cycle, not between
            // repeats.
            rotationAnimator = ObjectAnimator.ofPropertyValuesHolder(bindingHolder.binding.secondImage, propertyValuesHolder).apply {
                duration = 1600L
                startDelay = 300L
                this.interpolator = LinearInterpolator()
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.RESTART
                start()
            }
    }

    private fun stopSecondImageRotation() {
        rotationAnimator?.cancel()
        // Cleared so that the next onStart passes the null guard and builds a new animator.
        rotationAnimator = null
        // Reset to upright, because cancelling can leave the image at a mid-wobble angle.
        bindingHolder.binding.secondImage.rotation = 0f
    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {
        bindingHolder.binding.root.applyTopPaddingInset(insets)
        val layoutParams = bindingHolder.binding.titleText.layoutParams as ConstraintLayout.LayoutParams
        // Keeps the title 12dp above the bottom system inset.
        layoutParams.bottomMargin = 12.dp() + insets.bottom
        bindingHolder.binding.titleText.layoutParams = layoutParams
    }

}
