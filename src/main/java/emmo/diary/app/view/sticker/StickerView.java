/*
 * Shows one sticker image and lets touch gestures move it, pinch-zoom it, or rotate and scale it
 * by changing the sticker's matrix. A bitmap passed to setImageBitmap or setImageResource becomes
 * the StickerImage. onDraw first applies any pending rescale from fitWidth and fitHeight, then
 * draws the sticker. In edit mode it also draws a dashed outline through the four transformed
 * corners, with an action icon on each corner. onTouchEvent picks a mode on ACTION_DOWN from
 * whichever icon or area was hit and snapshots the matrix, then rebuilds the matrix from that
 * snapshot on each ACTION_MOVE. Icon taps and edits are reported through the
 * OnStickerActionListener.
 */
package emmo.diary.app.view.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.core.view.MotionEventCompat;

import com.nostra13.universalimageloader.utils.L;

import app.sticker2.StickerImage;
import emmo.diary.app.view.sticker.utils.PointUtils;

public class StickerView extends ImageView {
    private StickerImage sticker;
    private Context context;
    private Paint paintEdge;
    private boolean isEdit = true;
    /**
     * Current gesture as an ActionMode code; it is chosen on ACTION_DOWN or ACTION_POINTER_DOWN
     * and reset to NONE when any finger lifts.
     */
    private int mode = 0;
    private float downX, downY;
    /**
     * Snapshot of the sticker matrix taken when a gesture starts. Each move copies it into
     * moveMatrix and applies the whole change since touch-down, rather than adding up per-event
     * steps.
     */
    private Matrix downMatrix = new Matrix();
    private Matrix moveMatrix = new Matrix();
    /**
     * Baseline finger distance and angle recorded at gesture start; each move divides or subtracts
     * against them.
     */
    private float oldDistance;
    private float oldRotation;
    /**
     * Pivot for two-finger zoom: the image centre under the matrix at the moment the second finger
     * lands.
     */
    private PointF midPoint = new PointF();
    /**
     * Pivot for the corner rotate-and-scale gesture: the image centre at touch-down.
     */
    private PointF imageMidPoint = new PointF();
    private StickerActionIcon rotateZoomIcon;
    private StickerActionIcon layerUpIcon;
    private StickerActionIcon layerDownIcon;
    private StickerActionIcon removeIcon;

    private OnStickerActionListener listener;

    public void setOnStickerActionListener(OnStickerActionListener listener) {
        this.listener = listener;
    }

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setScaleType(ScaleType.MATRIX);
        rotateZoomIcon = new StickerActionIcon(context);
        layerUpIcon = new StickerActionIcon(context);
        layerDownIcon = new StickerActionIcon(context);
        removeIcon = new StickerActionIcon(context);
        paintEdge = new Paint();
        // Dashed outline paint: a 1.5 dp stroke with 4 dp dashes and 4 dp gaps, converted to
        // pixels through the screen density.
        paintEdge.setColor(Color.parseColor("#5C84DD"));
        paintEdge.setStyle(Paint.Style.STROKE);
        paintEdge.setStrokeWidth(dpToPx(1.5f));
        paintEdge.setPathEffect(new DashPathEffect(new float[]{dpToPx(4f), dpToPx(4f)}, 0));
        paintEdge.setAntiAlias(true);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (sticker == null) {
            return;
        }

        L.d("stickerView width->" + getWidth() + " stickerView height->" + getHeight()
                + " fitWidth->" + fitWidth + " fitHeight->" + fitHeight);
        // The rescale runs before drawing and before the corners are read, so the outline and
        // icons line up with the sticker just drawn.
        fitMatrix();
        sticker.draw(canvas);
        // Eight values: four transformed corner points as x,y pairs. The outline runs 1→2→4→3, so
        // corners 1 and 4 lie on one diagonal and corners 2 and 3 on the other.
        float[] bitmapPoints = PointUtils.getBitmapPoints(sticker.getSrcImage(), sticker.getMatrix());
        float x1 = bitmapPoints[0];
        float y1 = bitmapPoints[1];
        float x2 = bitmapPoints[2];
        float y2 = bitmapPoints[3];
        float x3 = bitmapPoints[4];
        float y3 = bitmapPoints[5];
        float x4 = bitmapPoints[6];
        float y4 = bitmapPoints[7];
        if (isEdit) {
            canvas.drawLine(x1, y1, x2, y2, paintEdge);
            canvas.drawLine(x2, y2, x4, y4, paintEdge);
            canvas.drawLine(x4, y4, x3, y3, paintEdge);
            canvas.drawLine(x3, y3, x1, y1, paintEdge);
            // The icons sit on the corners, so they follow the sticker through moves, rotation and
            // scaling.
            rotateZoomIcon.draw(canvas, x4, y4);
            layerUpIcon.draw(canvas, x1, y1);
            layerDownIcon.draw(canvas, x3, y3);
            removeIcon.draw(canvas, x2, y2);
        }
    }

    /**
     * Size the sticker matrix was last positioned for; while both values are positive, the next
     * draw rescales the matrix to the current view size.
     */
    public int fitWidth;
    public int fitHeight;


    /**
     * Translation is scaled by the width and height ratios separately, but all four scale and skew
     * terms use the width ratio alone. The sticker therefore keeps its aspect ratio and rotation
     * while its position stretches with the view. Example: fitWidth 500 and a 1000 px wide view
     * give scaleX 2, so a translate-x of 100 becomes 200 and a scale of 0.5 becomes 1.0. Clearing
     * both fields makes this run once per assignment.
     */
    private void fitMatrix() {
        if (fitWidth > 0 && fitHeight > 0) {
            Matrix matrix = sticker.getMatrix();
            int right = getWidth();
            int bottom = getHeight();
            float scaleX = (float) right / fitWidth;
            float scaleY = (float) bottom / fitHeight;
            float[] src = new float[9];
            matrix.getValues(src);
            src[2] = src[2] * scaleX;
            src[5] = src[5] * scaleY;
            src[0] = src[0] * scaleX;
            src[4] = src[4] * scaleX;
            src[1] = src[1] * scaleX;
            src[3] = src[3] * scaleX;
            matrix.setValues(src);
            fitWidth = 0;
            fitHeight = 0;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Becomes the return value: true keeps this gesture's later events coming to the view and
        // fires onEdit at the end; false lets the touch pass through.
        boolean right = true;
        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Returning false on ACTION_DOWN means Android sends no further events of this
                // gesture to the view.
                if (sticker == null) {
                    return false;
                } else if (removeIcon.isInActionCheck(event) && isEdit) {
                    if (listener != null) {
                        listener.onDelete();
                    }
                } else if (layerUpIcon.isInActionCheck(event) && isEdit) {
                    if (listener != null) {
                        listener.onLayerUp(StickerView.this);
                    }
                    // Layer changes are one-shot taps: false skips onEdit and stops the rest of
                    // the gesture from being tracked.
                    right = false;
                } else if (layerDownIcon.isInActionCheck(event) && isEdit) {
                    if (listener != null) {
                        listener.onLayerDown(StickerView.this);
                    }
                    right = false;
                } else if (rotateZoomIcon.isInActionCheck(event)) {
                    mode = ActionMode.ROTATE;
                    downMatrix.set(sticker.getMatrix());
                    imageMidPoint = sticker.getImageMidPoint(downMatrix);
                    // Baseline angle and distance from the finger to the image centre; later moves
                    // compare against these.
                    oldRotation = sticker.getSpaceRotation(event, imageMidPoint);
                    oldDistance = sticker.getSingleTouchDistance(event, imageMidPoint);
                    Log.d("onTouchEvent", "旋转手势");
                } else if (isInStickerArea(sticker, event)) {
                    mode = ActionMode.TRANS;
                    downMatrix.set(sticker.getMatrix());
                    Log.d("onTouchEvent", "平移手势");
                } else {
                    // A touch outside the sticker and its icons is not consumed.
                    right = false;
                }
                break;
            // Lifting any finger while several are down ends the gesture; later moves do nothing
            // until a new touch-down sets a mode.
            case MotionEvent.ACTION_POINTER_UP:
                mode = ActionMode.NONE;
                midPoint = null;
                imageMidPoint = null;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mode = ActionMode.ZOOM_MULTI;
                // Pinch baseline. The pivot is the image centre, not the point between the
                // fingers, so the zoom scales about the sticker's centre.
                oldDistance = sticker.getMultiTouchDistance(event);
                midPoint = sticker.getImageMidPoint(sticker.getMatrix());
                downMatrix.set(sticker.getMatrix());
                break;
            case MotionEvent.ACTION_UP:
                mode = ActionMode.NONE;
                midPoint = null;
                imageMidPoint = null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == ActionMode.ROTATE) {
                    moveMatrix.set(downMatrix);
                    float newDistance = sticker.getSingleTouchDistance(event, imageMidPoint);
                    // Ratio against the touch-down distance: 100 px at the start and 150 px now
                    // gives 1.5, applied about the image centre.
                    float scale = newDistance / oldDistance;
                    moveMatrix.postScale(scale, scale, imageMidPoint.x, imageMidPoint.y);
                    float newRotation = sticker.getSpaceRotation(event, imageMidPoint);
                    // postRotate takes degrees, so the angle change since touch-down rotates the
                    // snapshot about the same centre after scaling.
                    float rotation = newRotation - oldRotation;
                    moveMatrix.postRotate(rotation, imageMidPoint.x, imageMidPoint.y);
                    sticker.getMatrix().set(moveMatrix);
                    invalidate();
                } else if (mode == ActionMode.ZOOM_MULTI) {
                    moveMatrix.set(downMatrix);
                    float newDistance = sticker.getMultiTouchDistance(event);
                    float scale = newDistance / oldDistance;
                    moveMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    sticker.getMatrix().set(moveMatrix);
                    invalidate();
                } else if (mode == ActionMode.TRANS) {
                    moveMatrix.set(downMatrix);
                    // The offset is measured from the ACTION_DOWN point, not from the previous
                    // move.
                    moveMatrix.postTranslate(event.getX() - downX, event.getY() - downY);
                    sticker.getMatrix().set(moveMatrix);
                    invalidate();
                }
                break;
        }
        // onEdit fires for every consumed event, including each move and the final lift.
        if (right) {
            if (listener != null) {
                listener.onEdit(StickerView.this);
            }
        }
        return right;
    }

    public boolean isInStickerArea(StickerImage sticker, MotionEvent event) {
        // Tests against the transformed corners, so hits follow rotation and scale. The corners
        // are passed in the order 1,2,4,3 to walk the outline's perimeter.
        float[] bitmapPoints = PointUtils.getBitmapPoints(sticker.getSrcImage(), sticker.getMatrix());
        float x1 = bitmapPoints[0];
        float y1 = bitmapPoints[1];
        float x2 = bitmapPoints[2];
        float y2 = bitmapPoints[3];
        float x3 = bitmapPoints[4];
        float y3 = bitmapPoints[5];
        float x4 = bitmapPoints[6];
        float y4 = bitmapPoints[7];
        return isPointInQuadrilateral(x1, y1, x2, y2, x4, y4, x3, y3, event.getX(), event.getY());
    }

    public boolean isInIconArea(MotionEvent event) {
        // Any of the four icons counts, whatever the edit mode.
        return removeIcon.isInActionCheck(event) || layerUpIcon.isInActionCheck(event) ||
                layerDownIcon.isInActionCheck(event) || rotateZoomIcon.isInActionCheck(event);
    }

    /**
     * Tests whether (x4, y4) lies strictly inside the triangle of the first three points. s0 is
     * twice the signed area, and multiplying by its sign s11 makes clockwise and counter-clockwise
     * triangles behave alike. Example: triangle (0,0),(2,0),(0,2) gives s0 = 4; point (0.5,0.5)
     * gives s21 = 2 and s13 = 1, and the sum 3 is below 4, so it is inside. Points on an edge, and
     * any point of a zero-area triangle, give false.
     */
    public boolean isPointInTriangle(float x1, float y1, float x2, float y2, float x3, float y3,
                                     float x4, float y4) {
        // (x4, y4) lies inside when its two signed sub-areas are positive and sum to less than the whole
        float s0 = x1 * (y2 - y3) + x2 * (y3 - y1) + (y1 - y2) * x3;
        float s11;
        if (s0 < 0) {
            s11 = -1f;
        } else {
            s11 = 1f;
        }
        float s21 = ((y2 - y3) * x4 + x2 * (y3 - y4) + (y4 - y2) * x3) * s11;
        float s13 = (x1 * (y4 - y3) + x4 * (y3 - y1) + x3 * (y1 - y4)) * s11;
        return (s21 > 0 && s13 > 0 && s21 + s13 < Math.abs(s0));
    }

    /**
     * Splits the quadrilateral along the diagonal from point 1 to point 3 and accepts a hit in
     * either half, which holds for convex shapes such as a transformed rectangle. A point exactly
     * on that diagonal fails both strict triangle tests.
     */
    public boolean isPointInQuadrilateral(float x1, float y1, float x2, float y2, float x3, float y3,
                                          float x4, float y4, float px, float py) {
        return isPointInTriangle(x1, y1, x2, y2, x3, y3, px, py) ||
                isPointInTriangle(x1, y1, x3, y3, x4, y4, px, py);
    }

    @Override
    public void setImageResource(int resId) {
        // Replaces the sticker object with one built from the decoded bitmap. ImageView's own
        // drawable is not set, and onDraw draws only the sticker.
        sticker = new StickerImage(BitmapFactory.decodeResource(context.getResources(), resId));
    }

    public StickerImage getSticker() {
        return sticker;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        sticker = new StickerImage(bitmap);
    }

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        // postInvalidate lets this be called from any thread; the outline and icons appear or
        // vanish on the next draw.
        postInvalidate();
    }

    public void setRotateZoomRes(int resId) {
        rotateZoomIcon.setSrcIcon(resId);
    }

    public void setLayerUpRes(int resId) {
        layerUpIcon.setSrcIcon(resId);
    }

    public void setLayerDownRes(int resId) {
        layerDownIcon.setSrcIcon(resId);
    }

    public void setRemoveRes(int resId) {
        removeIcon.setSrcIcon(resId);
    }

    /**
     * Example: at density 2.0, 1.5 dp becomes 3 px and 4 dp becomes 8 px after rounding.
     */
    public int dpToPx(float dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float density = displayMetrics.density;
        return Math.round(dp * density);
    }
}
