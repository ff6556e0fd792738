/*
 * Holds one bitmap placed inside one PuzzleElement through baseMatrix, which maps bitmap pixels to
 * canvas coordinates. draw renders it clipped to the element's path. isInside checks whether the
 * mapped bitmap covers the element's edges. fitInside and animateFit snapshot baseMatrix into
 * tempMatrix and drive the shared animator. Their update listeners rebuild baseMatrix from that
 * snapshot on every frame, so saveMatrix must run before an animation starts, and both methods
 * already do this. updateBounds writes into one shared RectF.
 */
package puzzle;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.animation.DecelerateInterpolator;

import emmo.diary.app.view.galretec.models.puzzle.PuzzleView;

public final class PuzzleImageHolder {

  /**
   * One shared mode for all holders. With SRC_IN, a drawn pixel is kept only where the layer
   * already has content.
   */
  public static final PorterDuffXfermode XFERMODE_SRC_IN = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
  /**
   * The caller's Matrix object is stored as given, so every transform here changes the caller's
   * matrix too.
   */
  public final Matrix baseMatrix;
  /**
   * Snapshot that the animation listeners restore on each frame before applying that frame's
   * fraction.
   */
  public final Matrix tempMatrix;
  public final float[] cornersBuffer;
  public final PointF centerPoint;
  public final Matrix workMatrix;
  public BitmapDrawable drawable;
  public PuzzleElement element;
  /**
   * Corners of the bitmap in its own pixels, as x,y pairs clockwise from the top left.
   */
  public float[] corners;
  public float scaleX;
  public float scaleY;
  /**
   * Bitmap rectangle in its own pixel space. baseMatrix maps it to get the on-canvas bounds.
   */
  public Rect clipRect;
  /**
   * A 0 to 1 animator shared by both fit methods. Only the listener swapped in before each start
   * decides what it does.
   */
  public final ValueAnimator animator;
  public final RectF boundsRect;
  public int animDuration;

  public PuzzleImageHolder(BitmapDrawable bitmapDrawable, final PuzzleElement element, final Matrix matrix) {
    this.animDuration = 300;
    this.drawable = bitmapDrawable;
    this.element = element;
    this.baseMatrix = matrix;
    this.tempMatrix = new Matrix();
    this.clipRect = new Rect(0, 0, bitmapDrawable.getIntrinsicWidth(), bitmapDrawable.getIntrinsicHeight());
    this.corners = new float[]{
      0.0f, 0.0f, bitmapDrawable.getIntrinsicWidth(), 0.0f, bitmapDrawable.getIntrinsicWidth(),
      bitmapDrawable.getIntrinsicHeight(), 0.0f, bitmapDrawable.getIntrinsicHeight()
    };
    this.cornersBuffer = new float[8];
    this.boundsRect = new RectF();
    new PointF(element.getCenterX(), element.getCenterY());
    this.centerPoint = new PointF();
    this.animator = ValueAnimator.ofFloat(0f, 1f);
    this.animator.setInterpolator(new DecelerateInterpolator());
    this.workMatrix = new Matrix();
  }

  /**
   * alpha is the paint alpha, 0 to 255. With clipToPath the element path is drawn first, and SRC_IN
   * keeps bitmap pixels only where the path was painted, all inside a separate layer.
   */
  public final void draw(final int alpha, final Canvas compositeCanvas, final boolean clipToPath) {
    Matrix matrix = baseMatrix;
    // A null bounds gives a full-canvas offscreen layer, so SRC_IN only sees this holder's path,
    // not what is already on the canvas.
    int saveToCompositingLayer = compositeCanvas.saveLayer((RectF) null, (Paint) null, Canvas.ALL_SAVE_FLAG);
    Bitmap bitmap = this.drawable.getBitmap();
    Paint paint = this.drawable.getPaint();
    // The color is set to opaque white, and the given alpha is then applied on top of it.
    paint.setColor(-1);
    paint.setAlpha(alpha);
    if (clipToPath) {
      compositeCanvas.drawPath(element.getPath(), paint);
      paint.setXfermode(XFERMODE_SRC_IN);
    }
    compositeCanvas.drawBitmap(bitmap, matrix, paint);
    // The drawable's paint is reused by later draws, so the transfer mode is cleared even when it
    // was never set.
    paint.setXfermode(null);
    // Restoring composites the layer back onto the canvas.
    compositeCanvas.restoreToCount(saveToCompositingLayer);
  }

  public final void animateFit(final PuzzleView puzzleView, final boolean immediate) {
    if (isInside()) {
      return;
    }
    saveMatrix();
    Matrix matrix = this.baseMatrix;
    final float scale = PuzzleMatrices.getScale(matrix);
    // The smallest uniform scale at which the bitmap, at its current rotation, still covers the
    // element's bounding box.
    final float minScale = PuzzleMatrices.getMinScale(this);
    final PointF pointF = new PointF();
    updateBounds();
    final PointF centerPoint = this.centerPoint;
    final RectF bounds = this.boundsRect;
    centerPoint.x = bounds.centerX();
    centerPoint.y = bounds.centerY();
    pointF.set(centerPoint);
    // The target is worked out on a scratch copy, so baseMatrix does not move until the animation
    // runs.
    final Matrix workMatrix = this.workMatrix;
    workMatrix.set(matrix);
    // The ratio takes the current scale to minScale. For example, a scale of 2 and a minScale of
    // 1.5 give 0.75 about the bounds center.
    final float scaleRatio = minScale / scale;
    workMatrix.postScale(scaleRatio, scaleRatio, pointF.x, pointF.y);
    final RectF rectF = new RectF(this.clipRect);
    workMatrix.mapRect(rectF);
    // Each edge gap is measured after the simulated scaling. A gap on the right or bottom
    // overrides the left or top value, because only one offset per axis is kept. With element
    // edges 0 to 100 and a rect spanning 10 to 120, offsetX is -10.
    float leftOffset =
      rectF.left > this.element.getLeft() ? this.element.getLeft() - rectF.left : 0.0f;
    float topOffset =
      rectF.top > this.element.getTop() ? this.element.getTop() - rectF.top : 0.0f;
    float offsetX =
      rectF.right < this.element.getRight() ? this.element.getRight() - rectF.right : leftOffset;
    float offsetY =
      rectF.bottom < this.element.getBottom() ? this.element.getBottom() - rectF.bottom : topOffset;
    ValueAnimator animator = this.animator;
    // end() first drives any running animation to its final frame through its old listener, so
    // that move is completed before the listener is replaced.
    animator.end();
    animator.removeAllUpdateListeners();
    animator.addUpdateListener(
      new ScaleAnimatorUpdate(
        this, scale, minScale, offsetX, offsetY, pointF, puzzleView));
    if (immediate) {
      // Duration 0 applies the final frame on start, which makes the fit take effect immediately.
      animator.setDuration(0L);
    } else {
      animator.setDuration(this.animDuration);
    }
    animator.start();
  }

  public final RectF updateBounds() {
    final RectF boundsRect = this.boundsRect;
    final RectF rectF = new RectF(this.clipRect);
    // Writes into the shared boundsRect and returns that same object, so a reference kept by a
    // caller changes on the next call.
    this.baseMatrix.mapRect(boundsRect, rectF);
    return boundsRect;
  }

  public final float getRotation() {
    final Matrix matrix = this.baseMatrix;
    final float[] tmpValues = PuzzleMatrices.tmpValues;
    // Uses the shared PuzzleMatrices.tmpValues scratch array.
    matrix.getValues(tmpValues);
    final double skew = tmpValues[1];
    matrix.getValues(tmpValues);
    // For a pure rotation by θ, values[0] is cosθ and values[1] is -sinθ, so negating atan2 gives
    // θ in degrees. For example, 90° gives values 0 and -1, atan2 gives -90, and the method
    // returns 90.
    return (float) -(Math.atan2(skew, tmpValues[0]) * (180.0 / 3.141592653589793));
  }

  /**
   * The bitmap counts as inside only when every mapped edge reaches or passes the matching element
   * edge. Touching edges count as inside.
   */
  public final boolean isInside() {
    RectF b = updateBounds();
    if (b.left > this.element.getLeft()) {
      return false;
    }
    if (b.top > this.element.getTop()) {
      return false;
    }
    if (b.right < this.element.getRight()) {
      return false;
    }
    if (b.bottom < this.element.getBottom()) {
      return false;
    }
    return true;
  }

  public final void fitInside(final PuzzleView puzzleView) {
    if (!isInside()) {
      saveMatrix();
      final RectF b = updateBounds();
      // Same edge-gap rule as animateFit, but without any scale change. Only a translation is
      // computed.
      float leftOffset =
        b.left > this.element.getLeft() ? this.element.getLeft() - b.left : 0.0f;
      float topOffset =
        b.top > this.element.getTop() ? this.element.getTop() - b.top : 0.0f;
      float offsetX =
        b.right < this.element.getRight() ? this.element.getRight() - b.right : leftOffset;
      float offsetY =
        b.bottom < this.element.getBottom() ? this.element.getBottom() - b.bottom : topOffset;
      // With no view there is nothing to invalidate, so the offset is applied at once without
      // animating.
      if (puzzleView == null) {
        translate(offsetX, offsetY);
        return;
      }
      ValueAnimator animator = this.animator;
      animator.end();
      animator.removeAllUpdateListeners();
      animator.addUpdateListener(new ResetAnimatorUpdate(this, offsetX, offsetY, puzzleView));
      animator.setDuration(this.animDuration);
      animator.start();
    }
  }

  /**
   * A post-translation shifts the image in canvas coordinates after every existing transform.
   */
  public final void translate(final float dx, final float dy) {
    this.baseMatrix.postTranslate(dx, dy);
  }

  public final void saveMatrix() {
    this.tempMatrix.set(this.baseMatrix);
  }

  /**
   * Only the bitmap-space rectangles are rebuilt. baseMatrix is kept, so a bitmap of a different
   * size can stop covering the element until it is fitted again.
   */
  public final void setDrawable(final BitmapDrawable drawable) {
    this.drawable = drawable;
    this.clipRect =
      new Rect(
        0, 0, this.drawable.getIntrinsicWidth(), this.drawable.getIntrinsicHeight());
    this.corners =
      new float[]{
        0.0f,
        0.0f,
        (float) this.drawable.getIntrinsicWidth(),
        0.0f,
        (float) this.drawable.getIntrinsicWidth(),
        (float) this.drawable.getIntrinsicHeight(),
        0.0f,
        (float) this.drawable.getIntrinsicHeight()
      };
  }
}
