package utils

import app.sync2.ChartMonthRange
import app.util2.AppUtils2
import java.util.TimeZone

/** This "yyyy-MM" month (1-based) as a half-open range of millis in [timeZone]. */
fun String.monthRangeOf(timeZone: TimeZone): ChartMonthRange = AppUtils2.monthRangeOf(this, timeZone)
