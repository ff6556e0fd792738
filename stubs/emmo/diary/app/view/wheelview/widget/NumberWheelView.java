// Replacement for the number wheel of the AndroidPicker library (not on Maven Central): a WheelView
// over a range of whole numbers.
package emmo.diary.app.view.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class NumberWheelView extends WheelView {
    public NumberWheelView(Context context) {
        super(context);
    }

    public NumberWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Items start, start + step, … up to end (inclusive). */
    public void setRange(int start, int end, int step) {
        List<Integer> list = new ArrayList<>();
        for (int v = start; v <= end; v += Math.max(1, step)) list.add(v);
        setItems(list);
    }

    /** The selected number, or 0 when the wheel is empty. */
    public int getCurrentNumber() {
        Object v = getCurrentValue();
        return v instanceof Integer ? (Integer) v : 0;
    }
}
