// Replacement for HappyBubble's BubbleLayout: a frame that draws a rounded bubble with a pointer
// ("look") on one side; a tap outside the bubble body reaches the edge listener.
package emmo.diary.app.view.happybubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import app.overlay.LookDirection;
import app.overlay.OverlayListener;

public class BubbleLayout extends FrameLayout {
    private final float density = getResources().getDisplayMetrics().density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path body = new Path();
    private final Path tip = new Path();
    private final RectF bodyRect = new RectF();
    private LookDirection look = LookDirection.BOTTOM;
    private int lookPosition = 0;
    private int lookWidth = (int) (14 * density);
    private int lookLength = (int) (8 * density);
    private int bubblePadding = (int) (8 * density);
    private int bubbleRadius = (int) (8 * density);
    private int arrowTopRadius = 0;
    private int bubbleColor = Color.WHITE;
    private float shadowRadius = 0f;
    private OverlayListener edgeListener;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        paint.setStyle(Paint.Style.FILL);
        tipPaint.setStyle(Paint.Style.FILL);
        refreshLook();
    }

    public void setLook(LookDirection direction) {
        look = direction;
    }

    /** Offset of the pointer's base from the bubble's left (or top) edge. */
    public void setLookPosition(int position) {
        lookPosition = position;
        invalidate();
    }

    public int getLookWidth() {
        return lookWidth;
    }

    public void setLookLength(int length) {
        lookLength = length;
        requestLayout();
        invalidate();
    }

    public void setLookWidth(int width) {
        lookWidth = width;
        invalidate();
    }

    public void setBubblePadding(int padding) {
        bubblePadding = padding;
        refreshLook();
    }

    public int getBubbleRadius() {
        return bubbleRadius;
    }

    public void setBubbleRadius(int radius) {
        bubbleRadius = radius;
        invalidate();
    }

    public int getBubbleColor() {
        return bubbleColor;
    }

    public void setBubbleColor(int color) {
        bubbleColor = color;
        invalidate();
    }

    /**
     * Setting the colour also fixes the shadow radius at 4dp here, while HappyBubble takes the
     * radius from setShadowRadius.
     */
    public void setShadowColor(int color) {
        shadowRadius = 4 * density;
        paint.setShadowLayer(shadowRadius, 0f, 0f, color);
        refreshLook();
    }

    /** The corners where the pointer meets the body are not drawn separately; the tip takes the larger top radius. */
    public void setArrowTopLeftRadius(int radius) {
        arrowTopRadius = Math.max(arrowTopRadius, radius);
        invalidate();
    }

    public void setArrowTopRightRadius(int radius) {
        arrowTopRadius = Math.max(arrowTopRadius, radius);
        invalidate();
    }

    /**
     * Both down radii are ignored here, unlike HappyBubble, which rounds each corner of the
     * pointer by the radius set for it.
     */
    public void setArrowDownLeftRadius(int radius) {
        invalidate();
    }

    public void setArrowDownRightRadius(int radius) {
        invalidate();
    }

    public void setOnClickEdgeListener(OverlayListener listener) {
        edgeListener = listener;
    }

    /** Makes room for the pointer on its side and redraws. */
    public void refreshLook() {
        int edge = (int) shadowRadius;
        setPadding(
                bubblePadding + edge + (look == LookDirection.LEFT ? lookLength : 0),
                bubblePadding + edge + (look == LookDirection.TOP ? lookLength : 0),
                bubblePadding + edge + (look == LookDirection.RIGHT ? lookLength : 0),
                bubblePadding + edge + (look == LookDirection.BOTTOM ? lookLength : 0));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float edge = shadowRadius;
        bodyRect.set(edge, edge, getWidth() - edge, getHeight() - edge);
        switch (look) {
            case LEFT: bodyRect.left += lookLength; break;
            case TOP: bodyRect.top += lookLength; break;
            case RIGHT: bodyRect.right -= lookLength; break;
            default: bodyRect.bottom -= lookLength; break;
        }
        boolean vertical = look == LookDirection.TOP || look == LookDirection.BOTTOM;
        float span = vertical ? bodyRect.width() : bodyRect.height();
        float start = Math.max(bubbleRadius, Math.min(lookPosition, span - bubbleRadius - lookWidth));
        tip.reset();
        switch (look) {
            case TOP: triangle(bodyRect.left + start, bodyRect.top + 1, bodyRect.left + start + lookWidth, bodyRect.top + 1, bodyRect.left + start + lookWidth / 2f, bodyRect.top - lookLength); break;
            case BOTTOM: triangle(bodyRect.left + start, bodyRect.bottom - 1, bodyRect.left + start + lookWidth, bodyRect.bottom - 1, bodyRect.left + start + lookWidth / 2f, bodyRect.bottom + lookLength); break;
            case LEFT: triangle(bodyRect.left + 1, bodyRect.top + start, bodyRect.left + 1, bodyRect.top + start + lookWidth, bodyRect.left - lookLength, bodyRect.top + start + lookWidth / 2f); break;
            default: triangle(bodyRect.right - 1, bodyRect.top + start, bodyRect.right - 1, bodyRect.top + start + lookWidth, bodyRect.right + lookLength, bodyRect.top + start + lookWidth / 2f); break;
        }
        body.reset();
        body.addRoundRect(bodyRect, bubbleRadius, bubbleRadius, Path.Direction.CW);
        paint.setColor(bubbleColor);
        tipPaint.setColor(bubbleColor);
        tipPaint.setPathEffect(arrowTopRadius > 0 ? new CornerPathEffect(arrowTopRadius) : null);
        canvas.drawPath(body, paint);
        if (lookWidth > 0) {
            canvas.drawPath(tip, tipPaint);
        }
        super.onDraw(canvas);
    }

    private void triangle(float x1, float y1, float x2, float y2, float x3, float y3) {
        tip.moveTo(x1, y1);
        tip.lineTo(x2, y2);
        tip.lineTo(x3, y3);
        tip.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !bodyRect.contains(event.getX(), event.getY()) && edgeListener != null) {
            edgeListener.onDismiss();
        }
        return super.onTouchEvent(event) || event.getActionMasked() == MotionEvent.ACTION_DOWN;
    }
}
