// Replacement for the date wheel layout of the AndroidPicker library (not on Maven Central): year,
// month and day wheels kept within a date range, the month and day wheels following the year.
package emmo.diary.app.view.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

import emmo.diary.app.view.wheelpicker.contract.OnDateSelectedListener;
import emmo.diary.app.view.wheelview.widget.NumberWheelView;
import emmo.diary.app.view.wheelview.widget.WheelView;
import picker.DatePoint;

/**
 * Keeps three number wheels in step. setRange gives the year wheel start…end, and setDefaultValue
 * or a year or month selection refills the month wheel (clipped in the start and end years), then
 * the day wheel (clipped by the month length from Calendar and by the start and end days), before
 * the listener gets the date. fillMonths must run before fillDays, which reads the month just
 * chosen. setRange must come before setDefaultValue, which reads start and end; the constructor
 * does this for the current year through twenty years on.
 */
public class DateWheelLayout extends LinearLayout implements WheelView.OnWheelChangedListener {
    /** Date modes: all three wheels, year and month, month and day. */
    public static final int YEAR_MONTH_DAY = 0, YEAR_MONTH = 1, MONTH_DAY = 2;

    private final NumberWheelView yearWheel, monthWheel, dayWheel;
    private final TextView yearLabel, monthLabel, dayLabel;
    private DatePoint start, end, defaultValue;
    private boolean resetWhenLinkage = true;
    private OnDateSelectedListener listener;

    public DateWheelLayout(Context context) {
        this(context, null);
    }

    public DateWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        yearWheel = wheel(context);
        yearLabel = label(context);
        monthWheel = wheel(context);
        monthLabel = label(context);
        dayWheel = wheel(context);
        dayLabel = label(context);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        setRange(DatePoint.target(year, 1, 1), DatePoint.target(year + 20, 12, 31), null);
    }

    private NumberWheelView wheel(Context context) {
        NumberWheelView w = new NumberWheelView(context);
        w.setOnWheelChangedListener(this);
        addView(w, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return w;
    }

    private TextView label(Context context) {
        TextView t = new TextView(context);
        addView(t, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return t;
    }

    public NumberWheelView getYearWheelView() { return yearWheel; }
    public NumberWheelView getMonthWheelView() { return monthWheel; }
    public NumberWheelView getDayWheelView() { return dayWheel; }
    public TextView getYearLabelView() { return yearLabel; }
    public TextView getMonthLabelView() { return monthLabel; }
    public TextView getDayLabelView() { return dayLabel; }

    /** When true, a year or month change moves the wheels after it back to their first item. */
    public void setResetWhenLinkage(boolean reset) {
        resetWhenLinkage = reset;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public void setDateMode(int mode) {
        int yearVis = mode == MONTH_DAY ? View.GONE : View.VISIBLE;
        int dayVis = mode == YEAR_MONTH ? View.GONE : View.VISIBLE;
        yearWheel.setVisibility(yearVis);
        yearLabel.setVisibility(yearVis);
        dayWheel.setVisibility(dayVis);
        dayLabel.setVisibility(dayVis);
    }

    /** Limits the wheels to start…end and selects defaultValue (start when null). */
    public void setRange(DatePoint start, DatePoint end, DatePoint defaultValue) {
        this.start = start;
        this.end = end;
        yearWheel.setRange(start.getYear(), end.getYear(), 1);
        setDefaultValue(defaultValue != null ? defaultValue : start);
    }

    public void setDateRange(DatePoint start, DatePoint end, DatePoint defaultValue) {
        setRange(start, end, defaultValue);
    }

    public DatePoint getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(DatePoint value) {
        if (value == null) return;
        defaultValue = value;
        yearWheel.setDefaultValue(clamp(value.getYear(), start.getYear(), end.getYear()));
        fillMonths(value.getMonth());
        fillDays(value.getDay());
    }

    public int getSelectedYear() { return yearWheel.getCurrentNumber(); }
    public int getSelectedMonth() { return monthWheel.getCurrentNumber(); }
    public int getSelectedDay() { return dayWheel.getCurrentNumber(); }

    private void fillMonths(int wanted) {
        int y = getSelectedYear();
        int from = y == start.getYear() ? Math.max(1, start.getMonth()) : 1;
        int to = y == end.getYear() ? Math.max(from, Math.min(12, end.getMonth())) : 12;
        monthWheel.setRange(from, to, 1);
        monthWheel.setDefaultValue(clamp(wanted, from, to));
    }

    private void fillDays(int wanted) {
        int y = getSelectedYear(), m = getSelectedMonth();
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(y, m - 1, 1);
        int from = y == start.getYear() && m == start.getMonth() ? Math.max(1, start.getDay()) : 1;
        int to = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (y == end.getYear() && m == end.getMonth() && end.getDay() > 0) to = Math.max(from, Math.min(to, end.getDay()));
        dayWheel.setRange(from, to, 1);
        dayWheel.setDefaultValue(clamp(wanted, from, to));
    }

    private static int clamp(int v, int lo, int hi) {
        return Math.max(lo, Math.min(v, hi));
    }

    @Override
    public void onWheelSelected(WheelView view, int position) {
        if (view == yearWheel) {
            fillMonths(resetWhenLinkage ? 1 : getSelectedMonth());
            fillDays(resetWhenLinkage ? 1 : getSelectedDay());
        } else if (view == monthWheel) {
            fillDays(resetWhenLinkage ? 1 : getSelectedDay());
        }
        if (listener != null) listener.onDateSelected(getSelectedYear(), getSelectedMonth(), getSelectedDay());
    }
}
