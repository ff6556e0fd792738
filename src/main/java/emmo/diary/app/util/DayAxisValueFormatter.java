/*
 * Formats chart x-axis values as "MM-dd" text by treating each float as epoch milliseconds; a
 * failure yields an empty label.
 */
package emmo.diary.app.util;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Define the format of the x-axis.
 */
public class DayAxisValueFormatter extends ValueFormatter {

    public DayAxisValueFormatter() {
    }

    @Override
    public String getFormattedValue(float value) {
        try {
            return DateUtil.longToString((long)value, "MM-dd");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
