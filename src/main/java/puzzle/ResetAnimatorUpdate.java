/*
 * Update listener for PuzzleImageHolder.fitInside. Each frame restores baseMatrix from the
 * tempMatrix snapshot and then translates by the animated fraction of the full offset, so moves
 * never add up across frames. With a fraction of 0.5 and an offset of (-10, 20), the image sits 5
 * left and 10 down.
 */
package puzzle;

import android.animation.ValueAnimator;
import android.graphics.Matrix;

import emmo.diary.app.view.galretec.models.puzzle.PuzzleView;

public final class ResetAnimatorUpdate
  implements ValueAnimator.AnimatorUpdateListener {

  public final PuzzleImageHolder owner;
  public final float startX;
  public final float startY;
  public final PuzzleView view;

  public ResetAnimatorUpdate(final PuzzleImageHolder owner, final float startX, final float startY, final PuzzleView puzzleView) {
    this.owner = owner;
    this.startX = startX;
    this.startY = startY;
    this.view = puzzleView;
  }

  @Override
  public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
    final float floatValue = (Float) valueAnimator.getAnimatedValue() * startX;
    final float floatValue2 = (Float) valueAnimator.getAnimatedValue() * startY;
    final PuzzleImageHolder holder = owner;
    final Matrix tmpMatrix = holder.tempMatrix;
    holder.baseMatrix.set(tmpMatrix);
    holder.translate(floatValue, floatValue2);
    view.invalidate();
  }
}
