/*
 * Drives two kinds of animation from one ValueAnimator listener, chosen by the mode each public
 * constructor fixes: mode 0 moves a companion's body through a chain of keyframes, and mode 1
 * recolors a state holder for an AppBarLayout. The private constructor stores its arguments as
 * untyped fields, and onAnimationUpdate casts them back according to mode, so each field's meaning
 * depends on which constructor built the instance. In mode 0 the animated value picks a segment
 * between stops and eases the local fraction. That fraction is then applied to the controller
 * body's translation, rotation and scale and, when one is present, to the target view's scale.
 */
package app.phrase

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import app.drawable.state.ColorStateHolder
import color.CollectionUtils
import com.google.android.material.appbar.AppBarLayout
import support.DensityUtils

class AnimationUpdater private constructor(
   val target: Any,
   val values: Any,
   val owner: Any,
   val extra: Any?,
   val mode: Int
) : ValueAnimator.AnimatorUpdateListener {
   /**
    * Keyframe mode. Stops and scales are read up to index 4 and keyframes up to index 4, so each
    * needs at least five entries; scales go into values and keyframes into extra.
    */
   constructor(stops: FloatArray, controller: PalWorldCompanionController, keyframes: List<FloatArray>, scales: FloatArray) :
      this(stops, scales, controller, keyframes, 0)

   /**
    * Color mode. The animator must emit Float values, since onAnimationUpdate casts the animated
    * value before mixing.
    */
   constructor(layout: AppBarLayout, colors: ColorStateList, drawable: ColorStateHolder, color: Int?) :
      this(layout, colors, drawable, color, 1)

   override fun onAnimationUpdate(animator: ValueAnimator) {
      when (this.mode) {
         0 -> {
            val floatValue: Float = animator.getAnimatedValue() as Float
            val stops: FloatArray = this.target as FloatArray
            // Segment whose upper stop is not below the current value; the last one otherwise.
            val index: Int = (0..3).firstOrNull { floatValue <= stops[it + 1] } ?: 3
            val interpolator = AccelerateDecelerateInterpolator()
            val start: Float = stops[index]
            val next: Int = index + 1
            // With stops 0, 0.2, 0.5, 0.8, 1 and value 0.6, index is 2 and the raw fraction is
            // (0.6 - 0.5) / 0.3 ≈ 0.333. The accelerate-decelerate curve turns that into 0.25.
            val fraction: Float = interpolator.getInterpolation((floatValue - start) / (stops[next] - start))
            val controller: PalWorldCompanionController = this.owner as PalWorldCompanionController
            @Suppress("UNCHECKED_CAST")
            val keyframes: List<FloatArray> = this.extra as List<FloatArray>
            val translation: Float = PalWorldCompanionController.interpolateKeyframe(keyframes, index, fraction, 0)
            val body: View = controller.body
            body.setTranslationY(translation)
            body.setRotation(PalWorldCompanionController.interpolateKeyframe(keyframes, index, fraction, 1))
            val baseScale: Float = controller.baseScale
            // Horizontal scale is relative to baseScale, which matches resetViews restoring scaleX
            // to baseScale rather than 1.
            body.setScaleX(PalWorldCompanionController.interpolateKeyframe(keyframes, index, fraction, 2) * baseScale)
            body.setScaleY(PalWorldCompanionController.interpolateKeyframe(keyframes, index, fraction, 3))
            val targetView: View? = controller.targetProvider.invoke() as View?
            if (targetView != null) {
               // The target's scale moves linearly between two entries of scales, using the same
               // eased fraction as the body.
               val scales: FloatArray = this.values as FloatArray
               val from: Float = scales[index]
               val scale: Float = (scales[next] - from) * fraction + from
               targetView.setScaleX(scale)
               targetView.setScaleY(scale)
            }
            return
         }
         else -> {
            val layout: AppBarLayout = this.target as AppBarLayout
            val mixedColor: Int = CollectionUtils.evaluateArgb(
               animator.getAnimatedValue() as Float?,
               layout.x,
               (this.values as ColorStateList).getDefaultColor()
            )
            // The single mixed color replaces the holder's whole state list, so every state shows
            // that color for this frame.
            val list: ColorStateList = ColorStateList.valueOf(mixedColor)
            val drawable: ColorStateHolder = this.owner as ColorStateHolder
            drawable.setColorStateList(list)
            if (layout.y != null) {
               val z: Int? = layout.z
               if (z != null && z == this.extra as Int?) {
                  layout.y.setTint(mixedColor)
               }
            }
            val listeners = layout.s
            if (!listeners.isEmpty()) {
               for (listener in listeners) {
                  if (listener != null) {
                     throw ClassCastException()
                  }
                  if (drawable.state.provider != null) {
                     throw NullPointerException()
                  }
               }
            }
            val others = layout.t
            if (!others.isEmpty()) {
               val iterator = others.iterator()
               if (iterator.hasNext()) {
                  throw DensityUtils.unexpectedElement(iterator)
               }
            }
            return
         }
      }
   }
}
