/*
 * Static matrix helpers for puzzle images: a covering start matrix, scale read from a matrix, the
 * minimum covering scale at a holder's rotation, and the bounding box of point pairs. tmpValues
 * and tmpMatrix are shared scratch objects, reused by every call and by
 * PuzzleImageHolder.getRotation.
 */
package puzzle;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

public abstract class PuzzleMatrices {

  public static final float[] tmpValues = new float[9];
  public static final Matrix tmpMatrix = new Matrix();

  public static Matrix fitMatrix(final PuzzleElement element, final BitmapDrawable drawable) {
    final int intrinsicWidth = drawable.getIntrinsicWidth();
    final int intrinsicHeight = drawable.getIntrinsicHeight();
    final RectF bounds = element.getBounds();
    final Matrix matrix = new Matrix();
    // Integer halving drops half a pixel for odd bitmap sizes.
    matrix.postTranslate(
      bounds.centerX() - (intrinsicWidth / 2), bounds.centerY() - (intrinsicHeight / 2));
    // Cross-multiplying compares h/ih with w/iw without dividing, and the larger ratio is taken so
    // both sides cover. Bounds of 200×100 with a 100×100 bitmap give 10000 > 20000 false, so the
    // scale is 2 and the bitmap becomes 200×200.
    final float scale = bounds.height() * intrinsicWidth > bounds.width() * intrinsicHeight ? (0f + bounds.height()) / intrinsicHeight : (0f + bounds.width()) / intrinsicWidth;
    matrix.postScale(scale, scale, bounds.centerX(), bounds.centerY());
    return matrix;
  }

  public static float getScale(final Matrix matrix) {
    float[] values = tmpValues;
    matrix.getValues(values);
    final double pow = Math.pow(values[0], 2.0d);
    matrix.getValues(values);
    // The length of the mapped x unit vector gives the uniform scale whatever the rotation.
    return (float) Math.sqrt(Math.pow(values[3], 2.0d) + pow);
  }

  public static float getMinScale(final PuzzleImageHolder holder) {
    if (holder != null) {
      Matrix matrix = tmpMatrix;
      matrix.reset();
      // Rotating the element's corners by minus the image rotation puts them in the bitmap's
      // unrotated frame. Their bounding box divided by the bitmap size gives the scale needed to
      // cover it.
      matrix.setRotate(-holder.getRotation());
      RectF rectF = holder.element.getBounds();
      float[] points = {
        rectF.left,
        rectF.top,
        rectF.right,
        rectF.top,
        rectF.right,
        rectF.bottom,
        rectF.left,
        rectF.bottom
      };
      matrix.mapPoints(points);
      RectF boundsOf = getBoundsOf(points);
      return Math.max(
        boundsOf.width() / holder.drawable.getIntrinsicWidth(),
        boundsOf.height() / holder.drawable.getIntrinsicHeight());
    }
    // A null holder gives a neutral scale of 1.
    return 1.0f;
  }

  public static RectF getBoundsOf(float[] points) {
    final RectF rectF = new RectF(
      Float.POSITIVE_INFINITY,
      Float.POSITIVE_INFINITY,
      Float.NEGATIVE_INFINITY,
      Float.NEGATIVE_INFINITY);
    for (int i = 1; i < points.length; i += 2) {
      // Coordinates are rounded to one decimal, which absorbs float noise from rotation. For
      // example, 99.96 becomes 100.0.
      final float round = Math.round(points[i - 1] * 10.0f) / 10.0f;
      final float round2 = Math.round(points[i] * 10.0f) / 10.0f;
      final float left = rectF.left;

      rectF.left = round < left ? round : left;

      final float top = rectF.top;

      rectF.top = round2 < top ? round2 : top;

      final float right = rectF.right;

      rectF.right = round > right ? round : right;

      final float bottom = rectF.bottom;

      rectF.bottom = round2 > bottom ? round2 : bottom;
    }
    // An empty or one-value array leaves the infinite starting values, and sort then swaps them
    // into an unbounded rect. Otherwise min is already at most max.
    rectF.sort();
    return rectF;
  }
}
