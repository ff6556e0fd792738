/*
 * Text view that grows to pressedScale (1.1 by default) while pressed and shrinks back on release.
 * Each change runs as a 5 ms AnimatorSet that drives scaleX and scaleY together. setPressed is the
 * only driver, and pressState lets at most one release animation run after each press.
 */
package emmo.diary.app.view.galretec.ui.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class PressedTextView extends AppCompatTextView {

  public AnimatorSet animatorSet;
  public float pressedScale = 1.1f;
  /**
   * 1 after a press and 2 after a release; a release animation only starts while it is 1.
   */
  public int pressState = 1;

  public PressedTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void setPressed(boolean status) {
    super.setPressed(status);

    if (isPressed()) {
      pressState = 1;
      if (animatorSet == null) {
        animatorSet = new AnimatorSet();
        animatorSet.setDuration(5);
      }
      // A fresh set with a 5 ms duration is built for each animation. A running animation is cancelled first so
      // press and release never drive the scale at once.
      if (animatorSet.isRunning()) {
        animatorSet.cancel();
      }
      animatorSet = new AnimatorSet();
      animatorSet.setDuration(5);
      // The property names make ObjectAnimator call setScaleX and setScaleY; each press starts
      // from 1, not from the current scale, so a press that interrupts a release jumps back to 1
      // first.
      ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(this, "scaleX", 1f, pressedScale);
      ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(this, "scaleY", 1f, pressedScale);
      animatorSet.play(objectAnimatorX).with(objectAnimatorY);
      animatorSet.start();
    } else {
      // Repeated release calls return here, so the shrink animation plays at most once per press.
      if (pressState != 1) return;
      pressState = 2;
      if (animatorSet == null) {
        animatorSet = new AnimatorSet();
        animatorSet.setDuration(5);
      }
      if (animatorSet.isRunning()) {
        animatorSet.cancel();
      }
      animatorSet = new AnimatorSet();
      animatorSet.setDuration(5);
      // Runs from pressedScale down to 1, mirroring the press animation.
      ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(this, "scaleX", pressedScale, 1f);
      ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(this, "scaleY", pressedScale, 1f);
      animatorSet.play(objectAnimatorX).with(objectAnimatorY);
      animatorSet.start();
    }
  }

  public void setPressedScale(float pressedScale) {
    this.pressedScale = pressedScale;
  }
}
