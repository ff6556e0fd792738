// Replacement for the wheel view of the AndroidPicker library (not on Maven Central), which the app
// bundles under this package: a vertical, draggable wheel of items with one selected position.
package emmo.diary.app.view.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws up to five rows around the selected index, plus one more on each side while dragging, and
 * moves the selection only when a drag ends. settle rounds the dragged distance to whole rows of
 * itemHeight (2.5 times the 16sp text size) and steps the index the opposite way, wrapping when
 * cyclic and clamping otherwise; a drag of 2.6 rows downward selects three items earlier. There is
 * no fling or animated scroll, and the listener hears only settled positions, from settle or from
 * setCurrentItem when the index changes.
 */
public class WheelView extends View {
    /** Told of the position the wheel settles on after a drag or a programmatic change. */
    public interface OnWheelChangedListener {
        void onWheelSelected(WheelView view, int position);
    }

    private static final int VISIBLE = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;
    private List<?> items = new ArrayList<>();
    private int position;
    private boolean cyclic;
    private float offset;
    private float lastY;
    private OnWheelChangedListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        itemHeight = textSize * 2.5f;
    }

    public List<?> getItems() {
        return items;
    }

    /** Replaces the items; the selection is kept where it still fits, else the first item. */
    public void setItems(List<?> items) {
        this.items = items == null ? new ArrayList<>() : items;
        if (position >= this.items.size()) position = 0;
        invalidate();
    }

    public void setData(List<?> items) {
        setItems(items);
    }

    /** Index of the selected item. */
    public int getCurrentItem() {
        return position;
    }

    public Object getCurrentValue() {
        return items.isEmpty() ? null : items.get(position);
    }

    public void setCurrentItem(int index) {
        if (items.isEmpty()) return;
        int p = Math.max(0, Math.min(index, items.size() - 1));
        boolean changed = p != position;
        position = p;
        offset = 0;
        invalidate();
        if (changed && listener != null) listener.onWheelSelected(this, position);
    }

    /** Selects the item equal to value; nothing changes when no item is. */
    public void setDefaultValue(Object value) {
        int i = items.indexOf(value);
        if (i >= 0) setCurrentItem(i);
    }

    public void setCyclicEnabled(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        this.listener = listener;
    }

    protected String formatItem(Object item) {
        return String.valueOf(item);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (itemHeight * VISIBLE);
        setMeasuredDimension(resolveSize((int) (paint.getTextSize() * 4), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = items.size();
        if (n == 0) return;
        float centerY = getHeight() / 2f + offset;
        float x = getWidth() / 2f;
        int half = VISIBLE / 2 + 1;
        for (int d = -half; d <= half; d++) {
            int i = position + d;
            if (cyclic) i = ((i % n) + n) % n;
            else if (i < 0 || i >= n) continue;
            float y = centerY + d * itemHeight;
            paint.setColor(d == 0 && Math.abs(offset) < itemHeight / 2 ? Color.BLACK : Color.GRAY);
            canvas.drawText(formatItem(items.get(i)), x, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle();
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** Moves the selection by the whole items dragged past and tells the listener. */
    private void settle() {
        int n = items.size();
        int steps = Math.round(offset / itemHeight);
        offset = 0;
        if (n == 0 || steps == 0) {
            invalidate();
            return;
        }
        int p = position - steps;
        p = cyclic ? ((p % n) + n) % n : Math.max(0, Math.min(p, n - 1));
        position = p;
        invalidate();
        if (listener != null) listener.onWheelSelected(this, position);
    }
}
