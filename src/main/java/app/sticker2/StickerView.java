/*
 * Displays one bitmap sticker through its own transform matrix, and while in edit mode draws a
 * dashed outline with four corner action icons. Touches become drag, rotate-and-zoom, pinch,
 * remove and layer-order actions. When a gesture starts, onTouchEvent copies the sticker matrix
 * into savedMatrix. Each move then rebuilds the transform from that copy in the scratch matrix and
 * writes it back, so changes are measured from the gesture start and not added up per event. The
 * listener is cast to StickerJob, whose work and target are read as this view and its
 * StickerLayout, and the layer and selection steps keep that layout's view order and its stickers
 * list in step.
 */
package app.sticker2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.ImageView;

import emmo.diary.app.R;
import emmo.diary.app.view.sticker.StickerActionIcon;
import emmo.diary.app.view.sticker.StickerLayout;
import app.util.HashUtils;
import app.reflect.ActivityNavigator;

public final class StickerView extends ImageView {
    public final Context context;
    public PointF centerPoint = new PointF();
    public float downX;
    public float downY;
    /**
     * When true, onDraw adds the outline and icons, and a down event may trigger the remove and
     * layer icons; reselection sets it on the touched sticker and clears it on the other listed
     * ones.
     */
    public boolean editMode = true;
    public StickerHandler listener;
    public PointF midPoint = new PointF();
    /**
     * Copy of the sticker matrix taken when a gesture starts; every move event restarts from it.
     */
    public final Matrix savedMatrix = new Matrix();
    public StickerImage sticker;
    public float oldDistance;
    public float oldRotation;
    public final Paint borderPaint;
    public final StickerActionIcon layerDownHandle;
    public final StickerActionIcon layerUpHandle;
    public final StickerActionIcon removeHandle;
    public final StickerActionIcon rotateZoomHandle;
    /**
     * 0 idle, 1 drag from inside the sticker, 2 rotate-and-zoom from the corner icon, 4 two-finger
     * pinch; reset to 0 whenever a pointer lifts.
     */
    public int touchMode;
    /**
     * Scratch matrix where each move builds the new transform before it is copied into
     * sticker.matrix.
     */
    public final Matrix matrix = new Matrix();
    /**
     * Size the sticker matrix was laid out for; while both values are positive, applyPendingScale
     * rescales once and then zeroes them.
     */
    public int baseWidth;
    public int baseHeight;
    /**
     * Set only by setIsViewMode(true); it makes onTouchEvent return false so touches reach the
     * views below.
     */
    public boolean viewMode = false;

    public StickerView(Context context) {
        super(context, null, 0);
        // Keeps the system's automatic dark theme from altering this view's drawing on API 29 and
        // later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setForceDarkAllowed(false);
        }
        this.context = context;
        // MATRIX scale type stops ImageView from fitting or centering, so placement comes only
        // from the sticker matrix used in onDraw.
        setScaleType(ScaleType.MATRIX);
        rotateZoomHandle = new StickerActionIcon(context);
        layerUpHandle = new StickerActionIcon(context);
        layerDownHandle = new StickerActionIcon(context);
        removeHandle = new StickerActionIcon(context);
        borderPaint = new Paint();
        borderPaint.setColor(getResources().getColor(R.color.colorStickerBg));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(dpToPx(context, 2.0f));
        // The dash pattern is 4 dp drawn and 4 dp gap, converted to pixels like the 2 dp stroke
        // width.
        borderPaint.setPathEffect(
                new DashPathEffect(new float[]{dpToPx(context, 4.0f), dpToPx(context, 4.0f)}, 0));
        borderPaint.setAntiAlias(true);
    }

    /**
     * Rounds density times dp to the nearest pixel; at density 2.75, 4 dp gives 11 px and 2 dp
     * gives 5.5, which rounds to 6.
     */
    public static int dpToPx(Context context, float dp) {
        return Math.round(context.getResources().getDisplayMetrics().density * dp);
    }

    /**
     * Splits the mapped outline into two triangles that share the t1–t3 diagonal and reports a hit
     * when the touch lies strictly inside either one. Corners are taken in perimeter order (array
     * pairs 0, 1, 3, 2), the same order onDraw traces its border. A null bitmap never hits.
     */
    public static boolean isTouchInSticker(StickerImage sticker,
            MotionEvent motionEvent) {
        if (sticker.bitmap != null) {
            float[] region = ActivityNavigator.getMappedCorners(sticker.bitmap, sticker.matrix);
            float t1x = region[0];
            float t1y = region[1];
            float t2x = region[2];
            float t2y = region[3];
            float t3x = region[6];
            float t3y = region[7];
            float t4x = region[4];
            float t4y = region[5];
            float touchX = motionEvent.getX();
            float touchY = motionEvent.getY();
            boolean touch1 = isPointInQuad(t1x, t1y, t2x, t2y, t3x, t3y, touchX, touchY);
            boolean touch2 = isPointInQuad(t1x, t1y, t3x, t3y, t4x, t4y, touchX, touchY);
            return (touch1 || touch2);
        }
        return false;
    }

    // Tests whether (px, py) lies inside the triangle (x1, y1), (x2, y2), (x3, y3)
    // using sign-normalised barycentric coordinates.
    public static boolean isPointInQuad(float x1, float y1, float x2, float y2, float x3, float y3,
            float px, float py) {
        float dy23 = y2 - y3;
        float dy31 = y3 - y1;

        float area = HashUtils.diffMulAdd(y1, y2, x3, x2 * dy31 + x1 * dy23);

        // s and t are multiplied by the sign of area so both come out positive for an inside point
        // whichever way the corners wind. The point counts only when both are positive and their
        // sum is below the absolute area, so points on an edge or corner are outside.
        float sign;
        if (area < 0) {
            sign = -1;
        } else {
            sign = 1;
        }

        final float s = ((py - y2) * x3 + HashUtils.diffMulAdd(y3, py, x2, dy23 * px)) * sign;
        final float t = ((y1 - py) * x3 + (px * dy31 + (py - y3) * x1)) * sign;

        return s > 0 && t > 0 && (s + t < Math.abs(area));
    }

    /**
     * Rescales the sticker matrix from the base size to the current view size, once. For example,
     * with baseWidth 500 and width 1000 the x ratio is 2, so a translation x of 40 becomes 80 and
     * the scale and skew entries double. Zeroing the base fields afterwards keeps later calls,
     * including every onDraw, from scaling again. A non-null sticker is required.
     */
    public final void applyPendingScale() {
        if (baseWidth > 0 && baseHeight > 0) {
            Matrix target = sticker.matrix;
            int width = getWidth();
            int height = getHeight();
            float xRatio = ((float) width) / ((float) baseWidth);
            float yRatio = ((float) height) / ((float) baseHeight);

            float[] values = new float[9];
            target.getValues(values);

            // Scale
            values[Matrix.MTRANS_X] *= xRatio;
            values[Matrix.MTRANS_Y] *= yRatio;
            values[Matrix.MSCALE_X] *= xRatio;
            values[Matrix.MSCALE_Y] *= xRatio;
            values[Matrix.MSKEW_X] *= xRatio;
            values[Matrix.MSKEW_Y] *= xRatio;

            target.setValues(values);

            baseWidth = 0;
            baseHeight = 0;
        }
    }

    /**
     * Applies the pending rescale only once a sticker exists and the view has a positive size,
     * since a zero width would give a ratio of 0 and collapse the matrix.
     */
    public final void scaleIfSized() {
        if (this.sticker != null && getWidth() > 0 && getHeight() > 0) {
            applyPendingScale();
        }
    }

    public StickerImage getSticker() {
        return this.sticker;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (this.sticker != null && this.sticker.bitmap != null) {
            // Runs here so that a base size set before layout is applied on the first frame drawn.
            applyPendingScale();

            if (this.sticker.bitmap != null) {
                canvas.drawBitmap(this.sticker.bitmap, this.sticker.matrix, null);
            }

            // Corners of the bitmap mapped through the sticker matrix, read as four x/y pairs.
            float[] region = ActivityNavigator
                    .getMappedCorners(this.sticker.bitmap, this.sticker.matrix);
            float t1x = region[0];
            float t1y = region[1];
            float t2x = region[2];
            float t2y = region[3];
            float t3x = region[4];
            float t3y = region[5];
            float t4x = region[6];
            float t4y = region[7];
            // The border visits t1, t2, t4, t3, so t4 is the corner diagonal from t1. Rotate-zoom
            // sits at t4, layer-up at t1, layer-down at t3 and remove at t2.
            if (this.editMode) {
                canvas.drawLine(t1x, t1y, t2x, t2y, borderPaint);
                canvas.drawLine(t2x, t2y, t4x, t4y, borderPaint);
                canvas.drawLine(t4x, t4y, t3x, t3y, borderPaint);
                canvas.drawLine(t3x, t3y, t1x, t1y, borderPaint);
                this.rotateZoomHandle.drawBitmapAt(canvas, t4x, t4y);
                this.layerUpHandle.drawBitmapAt(canvas, t1x, t1y);
                this.layerDownHandle.drawBitmapAt(canvas, t3x, t3y);
                this.removeHandle.drawBitmapAt(canvas, t2x, t2y);
            }
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // View mode consumes nothing, so every gesture passes to whatever lies beneath.
        if (this.viewMode) {
            return false;
        }

        // doUpdate is both the return value and the trigger for the reselection block at the end;
        // returning false on a down event means the rest of that gesture is not delivered to this
        // view.
        boolean doUpdate = false;

        // Masked action codes below are 0 down, 1 up, 2 move, 5 second pointer down and 6 pointer
        // up.
        int action = motionEvent.getActionMasked();
        Matrix saved = savedMatrix;
        Matrix target = this.matrix;

        switch (action) {
            case 0:
                this.downX = motionEvent.getX();
                this.downY = motionEvent.getY();
                if (this.sticker == null) {
                    return false;
                }
                // Icons are checked in the order remove, layer up, layer down, then rotate-zoom;
                // the first three need editMode, while rotate-zoom and drag also work on an
                // unselected sticker.
                if (this.removeHandle.isTouchInside(motionEvent) && this.editMode) {
                    StickerHandler handler = this.listener;
                    if (handler != null) {
                        StickerJob job = (StickerJob) handler;
                        StickerView sticker = (StickerView) job.work;
                        StickerLayout layout = (StickerLayout) job.target;
                        // Detaches the view, then drops the StickerInfo that refers to it, matched
                        // by identity with the last match winning, before asking the layout to
                        // refresh.
                        layout.removeView(sticker);
                        StickerInfo sinfo = null;
                        int index = 0;
                        while (index < layout.stickers.size()) {
                            if (((StickerInfo) layout.stickers.get(index)).sticker == sticker) {
                                sinfo = (StickerInfo) layout.stickers.get(index);
                            }
                            index++;
                        }
                        layout.stickers.remove(sinfo);
                        layout.refreshStickers(true);
                    }
                    doUpdate = true;
                } else if (this.layerUpHandle.isTouchInside(motionEvent) && this.editMode) {
                    StickerHandler handler = this.listener;
                    if (handler != null) {
                        StickerJob job = (StickerJob) handler;
                        // Raises this view to the top of the layout and moves its StickerInfo to
                        // the end of the list, so the two orders agree.
                        bringToFront();
                        setEdit(false);
                        StickerLayout layout = ((StickerLayout) job.target);
                        StickerInfo sinfo = null;
                        int index = 0;
                        while (index < layout.stickers.size()) {
                            if (((StickerInfo) layout.stickers.get(index)).sticker == ((StickerView) job.work)) {
                                sinfo = (StickerInfo) layout.stickers.get(index);
                            }
                            index++;
                        }
                        layout.stickers.remove(sinfo);
                        layout.stickers.add(sinfo);
                    }
                    // With doUpdate false the reselection block is skipped, so the sticker stays
                    // deselected.
                    doUpdate = false;
                } else if (this.layerDownHandle.isTouchInside(motionEvent) && this.editMode) {
                    StickerHandler handler = this.listener;
                    if (handler != null) {
                        StickerJob job = (StickerJob) handler;
                        setEdit(false);
                        ViewParent parent = getParent();
                        StickerLayout layout = (StickerLayout) job.target;
                        if (parent != null) {
                            layout.removeView(this);
                        }
                        // Index 0 puts the view at the bottom of the drawing order, and the
                        // StickerInfo goes to the list head to match.
                        layout.addView(this, 0);
                        StickerInfo sinfo = null;
                        int index = 0;
                        while (index < layout.stickers.size()) {
                            if (((StickerInfo) layout.stickers.get(index)).sticker == ((StickerView) job.work)) {
                                sinfo = (StickerInfo) layout.stickers.get(index);
                            }
                            index++;
                        }
                        layout.stickers.remove(sinfo);
                        layout.stickers.add(0, sinfo);
                    }
                    // Skipping reselection matters here because that block would bring the view
                    // back to the front and move its entry to the end, undoing the layer-down.
                    doUpdate = false;
                } else {
                    if (this.rotateZoomHandle.isTouchInside(motionEvent)) {
                        this.touchMode = 2;
                        // The sticker midpoint becomes the fixed pivot, and the finger's starting
                        // angle and distance from it are stored so later moves become a difference
                        // and a ratio.
                        this.savedMatrix.set(this.sticker.matrix);
                        this.centerPoint = this.sticker.midpoint(this.savedMatrix);

                        double deltaX = motionEvent.getX(0) - this.centerPoint.x;
                        double deltaY = motionEvent.getY(0) - this.centerPoint.y;
                        double radians = Math.atan2(deltaY, deltaX);
                        this.oldRotation = (float) Math.toDegrees(radians);

                        PointF centerPoint = this.centerPoint;
                        float mx = motionEvent.getX(0) - centerPoint.x;
                        float my = motionEvent.getY(0) - centerPoint.y;
                        this.oldDistance = (float) Math.sqrt((mx * mx) + (my * my));
                        Log.d("onTouchEvent", "旋转手势");
                        doUpdate = true;
                    } else if (isTouchInSticker(this.sticker, motionEvent)) {
                        // A drag starts only when the touch lands inside the transformed outline;
                        // the down point is already stored in downX and downY.
                        this.touchMode = 1;
                        this.savedMatrix.set(this.sticker.matrix);
                        Log.d("onTouchEvent", "平移手势");
                        doUpdate = true;
                    }
                }
                break;

            case 2:
                // Rotate-zoom example: a finger that starts 100 px from the centre at 0 degrees
                // and moves to 150 px at 90 degrees gives scale 1.5 and a 90 degree rotation. Both
                // happen about the centre and are applied to the saved matrix.
                if (this.touchMode == 2) {
                    target.set(saved);

                    PointF centerPoint = this.centerPoint;
                    float mx = motionEvent.getX(0) - centerPoint.x;
                    float my = motionEvent.getY(0) - centerPoint.y;
                    float newDist = (float) Math.sqrt((mx * mx) + (my * my));

                    float scale = newDist / this.oldDistance;

                    PointF centerPoint1 = this.centerPoint;
                    target.postScale(scale, scale, centerPoint1.x, centerPoint1.y);

                    PointF centerPoint2 = this.centerPoint;
                    double deltaX = motionEvent.getX(0) - centerPoint2.x;
                    double deltaY = motionEvent.getY(0) - centerPoint2.y;

                    float localRotation =
                            (float) Math.toDegrees(Math.atan2(deltaY, deltaX)) - this.oldRotation;
                    PointF centerPoint3 = this.centerPoint;
                    target.postRotate(localRotation, centerPoint3.x, centerPoint3.y);

                    this.sticker.matrix.set(target);
                    invalidate();
                } else if (this.touchMode != 4) {
                    if (this.touchMode == 1) {
                        // Drag example: a down at (100, 100) that is now at (130, 90) translates
                        // the saved matrix by (30, -10).
                        target.set(saved);
                        float dx = motionEvent.getX() - this.downX;
                        float dy = motionEvent.getY() - this.downY;
                        target.postTranslate(dx, dy);
                        this.sticker.matrix.set(target);
                        invalidate();
                    }
                } else {
                    // Pinch divides the StickerImage.spacing of this event by the value stored
                    // when the second pointer went down, and scales about the midpoint captured
                    // then.
                    target.set(saved);
                    float scale = StickerImage.spacing(motionEvent) / this.oldDistance;
                    target.postScale(scale, scale, this.midPoint.x, this.midPoint.y);
                    this.sticker.matrix.set(target);
                    invalidate();
                }
                doUpdate = true;
                break;

            case 5:
                // A second finger switches to pinch mode, overriding drag or rotate-zoom, and
                // takes a new matrix snapshot and pivot.
                this.touchMode = 4;
                this.oldDistance = StickerImage.spacing(motionEvent);
                this.midPoint = this.sticker.midpoint(this.sticker.matrix);
                saved.set(this.sticker.matrix);
                doUpdate = true;
                break;

            case 6:
            case 1:
                // Any lifted pointer ends the gesture; in mode 0 later moves change nothing until
                // a new down or pointer down.
                this.touchMode = 0;
                this.midPoint = null;
                this.centerPoint = null;
                doUpdate = true;
                break;

            default:
                doUpdate = true;
                break;
        }

        // Reselection gives this sticker editMode and puts it on top of both the view order and
        // the list; every other listed sticker leaves edit mode.
        if (doUpdate && this.listener != null) {
            StickerJob job = (StickerJob) this.listener;
            StickerLayout layout = (StickerLayout) job.target;
            int len = layout.stickers.size();
            for (int index = 0; index < len; index++) {
                StickerInfo sinfo = (StickerInfo) layout.stickers.get(index);
                StickerView sticker = sinfo.sticker;
                if (sticker != null) {
                    if (this == sticker) {
                        setEdit(true);
                        bringToFront();
                        StickerInfo tinfo = null;
                        int pos = 0;
                        while (pos < layout.stickers.size()) {
                            if (((StickerInfo) layout.stickers.get(pos)).sticker == (StickerView) job.work) {
                                tinfo = (StickerInfo) layout.stickers.get(pos);
                            }
                            pos++;
                        }
                        layout.stickers.remove(tinfo);
                        layout.stickers.add(tinfo);
                    } else {
                        sticker.setEdit(false);
                    }
                }
            }
        }
        return doUpdate;
    }

    /**
     * postInvalidate schedules a redraw so the outline and icons appear or disappear.
     */
    public void setEdit(boolean z) {
        this.editMode = z;
        postInvalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.sticker = new StickerImage(bitmap);
    }

    @Override
    public void setImageResource(int imageResId) {
        Context context = this.context;
        Bitmap bitmap = BitmapFactory
                .decodeResource(context.getResources(), imageResId);
        this.sticker = new StickerImage(bitmap);
    }

    public void setIsViewMode(boolean cond) {
        // Only true has any effect, and the view is also made unclickable, unfocusable and
        // disabled; this method cannot make the view editable again.
        if (cond == true) {
            this.viewMode = cond;

            setClickable(false);
            setLongClickable(false);
            setFocusable(false);
            setFocusableInTouchMode(false);
            setEnabled(false);
        }
    }

    /**
     * Each icon setter decodes a drawable resource through the icon's own context and replaces the
     * bitmap that onDraw draws at that icon's corner.
     */
    public void setLayerDownRes(int resId) {
        StickerActionIcon handle = this.layerDownHandle;
        handle.bitmap = BitmapFactory.decodeResource(((Context) handle.context).getResources(), resId);
    }

    public void setLayerUpRes(int resId) {
        StickerActionIcon handle = this.layerUpHandle;
        handle.bitmap = BitmapFactory.decodeResource(((Context) handle.context).getResources(), resId);
    }

    public void setOnStickerActionListener(StickerHandler handler) {
        this.listener = handler;
    }

    public void setRemoveRes(int resId) {
        StickerActionIcon handle = this.removeHandle;
        handle.bitmap = BitmapFactory.decodeResource(((Context) handle.context).getResources(), resId);
    }

    public void setRotateZoomRes(int resId) {
        StickerActionIcon handle = this.rotateZoomHandle;
        handle.bitmap = BitmapFactory.decodeResource(((Context) handle.context).getResources(), resId);
    }

    /**
     * Works like setImageBitmap but also posts a redraw, which postInvalidate allows from outside
     * the UI thread.
     */
    public void setupSticker(Bitmap bitmap) {
        this.sticker = new StickerImage(bitmap);
        postInvalidate();
    }

}
