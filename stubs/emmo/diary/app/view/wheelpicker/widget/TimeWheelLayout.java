// Replacement for the time wheel layout of the AndroidPicker library (not on Maven Central): hour,
// minute and second wheels, in 24-hour mode unless set to 12-hour mode.
package emmo.diary.app.view.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import emmo.diary.app.view.wheelpicker.contract.OnTimeSelectedListener;
import emmo.diary.app.view.wheelview.widget.NumberWheelView;
import emmo.diary.app.view.wheelview.widget.WheelView;
import picker.TimePoint;

/**
 * Reports each hour, minute or second selection to the listener; the second wheel starts hidden.
 * In 12-hour mode the wheel shows 1…12, and getSelectedHour adds 12 only when the afternoon flag
 * from setDefaultValue is set. For example, 3 on the wheel after a default of 15:00 gives 15,
 * while 12 after a morning default gives 0.
 */
public class TimeWheelLayout extends LinearLayout implements WheelView.OnWheelChangedListener {
    private final NumberWheelView hourWheel, minuteWheel, secondWheel;
    private boolean twelveHour;
    private boolean resetWhenLinkage = true;
    private OnTimeSelectedListener listener;

    public TimeWheelLayout(Context context) {
        this(context, null);
    }

    public TimeWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        hourWheel = wheel(context, 0, 23);
        minuteWheel = wheel(context, 0, 59);
        secondWheel = wheel(context, 0, 59);
        secondWheel.setVisibility(View.GONE);
    }

    private NumberWheelView wheel(Context context, int from, int to) {
        NumberWheelView w = new NumberWheelView(context);
        w.setRange(from, to, 1);
        w.setOnWheelChangedListener(this);
        addView(w, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return w;
    }

    public NumberWheelView getHourWheelView() { return hourWheel; }
    public NumberWheelView getMinuteWheelView() { return minuteWheel; }
    public NumberWheelView getSecondWheelView() { return secondWheel; }

    public boolean isTwelveHourMode() {
        return twelveHour;
    }

    /** 12-hour mode shows hours 1…12; the selected hour is still given as 0…23 (by the morning/afternoon of the default). */
    public void setTwelveHourMode(boolean twelveHour) {
        this.twelveHour = twelveHour;
        int h = getSelectedHour();
        hourWheel.setRange(twelveHour ? 1 : 0, twelveHour ? 12 : 23, 1);
        hourWheel.setDefaultValue(twelveHour ? (h % 12 == 0 ? 12 : h % 12) : h);
    }

    /** When true, an hour change moves the minute and second wheels back to 0. */
    public void setResetWhenLinkage(boolean reset) {
        resetWhenLinkage = reset;
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener listener) {
        this.listener = listener;
    }

    private boolean afternoon;

    public void setDefaultValue(TimePoint time) {
        if (time == null) return;
        afternoon = time.getHour() >= 12;
        int h = time.getHour();
        hourWheel.setDefaultValue(twelveHour ? (h % 12 == 0 ? 12 : h % 12) : h);
        minuteWheel.setDefaultValue(time.getMinute());
        secondWheel.setDefaultValue(time.getSecond());
    }

    public int getSelectedHour() {
        int h = hourWheel.getCurrentNumber();
        if (!twelveHour) return h;
        return (h % 12) + (afternoon ? 12 : 0);
    }

    public int getSelectedMinute() { return minuteWheel.getCurrentNumber(); }
    public int getSelectedSecond() { return secondWheel.getCurrentNumber(); }

    @Override
    public void onWheelSelected(WheelView view, int position) {
        if (view == hourWheel && resetWhenLinkage) {
            minuteWheel.setCurrentItem(0);
            secondWheel.setCurrentItem(0);
        }
        if (listener != null) listener.onTimeSelected(getSelectedHour(), getSelectedMinute(), getSelectedSecond());
    }
}
