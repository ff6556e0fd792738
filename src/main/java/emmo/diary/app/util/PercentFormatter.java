/*
 * Formats chart values with one decimal place, grouping separators and a trailing " %"; values are
 * shown as given, not multiplied by 100.
 */
package emmo.diary.app.util;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * A value formatter that formats the entered values and appends a percent sign.
 */
public class PercentFormatter extends ValueFormatter {

    protected DecimalFormat mFormat;

    public PercentFormatter() {
        // The English locale fixes a dot for decimals and commas for grouping whatever the device
        // settings are; for example, 1234.56 gives "1,234.6 %".
        mFormat = (DecimalFormat)NumberFormat.getNumberInstance(Locale.ENGLISH);
        mFormat.applyPattern("###,###,##0.0");
    }

    public PercentFormatter(DecimalFormat format) {
        this.mFormat = format;
    }

    @Override
    public String getFormattedValue(float value) {
        return mFormat.format(value) + " %";
    }

}
