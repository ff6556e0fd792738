/*
 * Image view that shrinks to scaleSize (0.97 by default) on both axes while pressed and returns to
 * full size on release, with no animation.
 */
package emmo.diary.app.view.galretec.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PressedImageView extends AppCompatImageView {

  public float scaleSize = 0.97f;

  public PressedImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void setPressed(boolean status) {
    super.setPressed(status);
    // isPressed() is read after the super call, so the scale follows the state the view really
    // holds.
    if (isPressed()) {
      setScaleX(scaleSize);
      setScaleY(scaleSize);
    } else {
      setScaleX(1f);
      setScaleY(1f);
    }
  }

  public void setScaleSize(float scaleSize) {
    this.scaleSize = scaleSize;
  }
}
