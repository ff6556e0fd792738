/*
 * Update listener for PuzzleImageHolder.animateFit. Each frame restores the snapshot, scales about
 * the fixed pivot, then translates by the animated fraction of the offsets. That order matches
 * animateFit, which measured its offsets after scaling.
 */
package puzzle;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.PointF;

import emmo.diary.app.view.galretec.models.puzzle.PuzzleView;

public final class ScaleAnimatorUpdate
  implements ValueAnimator.AnimatorUpdateListener {

  public final PuzzleImageHolder owner;
  public final float startScale;
  public final float endScale;
  public final float startX;
  public final float startY;
  public final PointF pivot;
  public final PuzzleView view;

  public ScaleAnimatorUpdate(final PuzzleImageHolder owner, final float startScale, final float endScale, final float startX, final float startY, final PointF pointF, final PuzzleView puzzleView) {
    this.owner = owner;
    this.startScale = startScale;
    this.endScale = endScale;
    this.startX = startX;
    this.startY = startY;
    this.pivot = pointF;
    this.view = puzzleView;
  }

  @Override
  public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
    // The factor is relative to the snapshot: (start + (end − start)·t) / start. With start 2, end
    // 1.5 and t 0.5, that is 1.75 / 2 = 0.875.
    final float scale = ((endScale - startScale) * (Float) valueAnimator.getAnimatedValue() + startScale) / startScale;
    final float floatValue = (Float) valueAnimator.getAnimatedValue() * startX;
    final float floatValue2 = (Float) valueAnimator.getAnimatedValue() * startY;
    final PuzzleImageHolder holder = owner;
    final Matrix tmpMatrix = holder.tempMatrix;
    holder.baseMatrix.set(tmpMatrix);
    holder.baseMatrix.postScale(scale, scale, pivot.x, pivot.y);
    holder.translate(floatValue, floatValue2);
    view.invalidate();
  }
}
