/*
 * Routes each animation frame to one of six view types picked by kind. It casts target, stores
 * that frame's value on it and redraws. Kinds outside 0 to 5 do nothing. A target whose type does
 * not match its kind makes the cast throw ClassCastException.
 */
package app.diary.ui

import android.animation.ValueAnimator
import emmo.diary.app.view.DiaryNationalDayGarlandView
import emmo.diary.app.view.EmmoLoadingView
import emmo.diary.app.view.MarqueeTextView
import emmo.diary.app.view.RecordingStateView
import emmo.diary.app.view.WorldFlowerWateringView

/** Update listener shared by several animated views; [kind] selects how [target] is updated. */
class AnimatorUpdateHandler(val target: Any, val kind: Int) :
  ValueAnimator.AnimatorUpdateListener {
  override fun onAnimationUpdate(animation: ValueAnimator) {
    when (kind) {
      0 -> {
        // Uses elapsed play time in seconds rather than the animated value, so 2500 ms gives phase
        // 2.5.
        val t = animation.currentPlayTime.toFloat() / 1000f
        (target as DiaryNationalDayGarlandView).let { it.phase = t; it.invalidate() }
      }
      1 -> {
        // Kinds 1 to 5 need a float-valued animator, otherwise this cast fails.
        val angle = animation.animatedValue as Float
        (target as EmmoLoadingView).let { it.currentAngle = angle; it.invalidate() }
      }
      2 -> {
        val px = animation.animatedValue as Float
        (target as MarqueeTextView).let { it.scrollOffset = px; it.invalidate() }
      }
      3 -> {
        val fraction = animation.animatedValue as Float
        (target as CollapsibleContainer).applyFraction(fraction)
      }
      4 -> {
        val v = animation.animatedValue as Float
        (target as RecordingStateView).let { it.phase = v; it.invalidate() }
      }
      5 -> {
        val v = animation.animatedValue as Float
        (target as WorldFlowerWateringView).let { it.progress = v; it.invalidate() }
      }
    }
  }
}
