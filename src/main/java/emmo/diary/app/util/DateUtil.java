/*
 * Converts between epoch milliseconds, Date objects and formatted strings, using SimpleDateFormat
 * fixed to the English locale. A new formatter is created on each call. getTimeString compares the
 * calendar fields of a timestamp with the current time in the default time zone, then picks a
 * pattern and renders it through getTime.
 */
package emmo.diary.app.util;

import android.content.Context;

import emmo.diary.app.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static String dateToString(Date data, String formatType) {
        return new SimpleDateFormat(formatType, Locale.ENGLISH).format(data);
    }

    public static String longToString(long currentTime, String formatType) throws ParseException {
        // longToDate has already truncated the value to the pattern, so formatting it again yields
        // the same text as formatting the raw time.
        Date date = longToDate(currentTime, formatType); // long Date
        return dateToString(date, formatType);
    }

    public static Date stringToDate(String strTime, String formatType) throws ParseException {
        return new SimpleDateFormat(formatType, Locale.ENGLISH).parse(strTime);
    }

    /**
     * Formatting and then reparsing truncates the Date to the precision of formatType; for
     * example, with "yyyy-MM-dd" any moment of a day becomes that day's midnight.
     */
    public static Date longToDate(long currentTime, String formatType) throws ParseException {
        Date date = new Date(currentTime); // long Date
        String strTime = dateToString(date, formatType); // Date type
        return stringToDate(strTime, formatType);
    }

    public static long stringToLong(String strTime, String formatType) throws ParseException {
        Date date = stringToDate(strTime, formatType); // String date
        // The result is divided by 1000, so it is seconds since the epoch, while dateToLong
        // returns milliseconds.
        return date == null ? 0 : dateToLong(date) / 1000;
    }

    public static long dateToLong(Date date) {
        return date.getTime();
    }

    public static String getTimeString(Context context, Long time) {
        String txtDate;
        String[] dayWeek = {"Sun.", "Mon.", "Tue.", "Wed.", "Thu.", "Fri.", "Sat."};
        try {
            Calendar calendar = Calendar.getInstance();
            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTimeInMillis(time);

            int currentYear = calendar.get(Calendar.YEAR);
            int currentMonth = calendar.get(Calendar.MONTH);
            int currentDay = calendar.get(Calendar.DAY_OF_MONTH);

            int year = calendar2.get(Calendar.YEAR);
            int month = calendar2.get(Calendar.MONTH);
            int day = calendar2.get(Calendar.DAY_OF_MONTH);
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so week - 1 indexes dayWeek
            // starting at "Sun.".
            int week = calendar2.get(Calendar.DAY_OF_WEEK);
            if (currentYear == year) { // Same year
                if (currentMonth == month) { // Same month
                    // Only days within the same calendar month are compared. For example, the 1st
                    // against the 31st of the previous month takes the month-differs branch and
                    // shows "M.d HH:mm" rather than yesterday. A later day in the current month
                    // gives a negative difference and falls to the default pattern.
                    switch (currentDay - day) {
                        case 0 : // Same day
                            txtDate = getTime(time, "HH:mm");
                            break;
                        case 1 : // Yesterday
                            txtDate = context.getString(R.string.yesterday) + " " + getTime(time, "HH:mm");
                            break;
                        case 2 :
                        case 3 :
                        case 4 :
                        case 5 :
                        case 6 :
                            txtDate = dayWeek[week - 1] + " " + getTime(time, "HH:mm");
                            break;
                        default : // More than a week
                            txtDate = getTime(time, "M.d HH:mm");
                            break;
                    }
                } else {
                    txtDate = getTime(time, "M.d HH:mm");
                }
            } else {
                // Different year: show the full date with the year
                txtDate = getTime(time, "yyyy.M.d HH:mm");
            }
            return txtDate;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when anything in the try throws, such as unboxing a null time, and the result is
        // then an empty string.
        return "";
    }

    public static String getTime(long time, String format) {
        return dateFormat(new Date(time), format);
    }

    public static String dateFormat(Date date, String format) {
        return new SimpleDateFormat(format, Locale.ENGLISH).format(date);
    }

}
