// Replacement for the date entity of the AndroidPicker library (not on Maven Central): a year, a
// 1-based month and a day, as the date wheel takes and gives them.
package picker;

public class DatePoint {
    private int year;
    private int month;
    private int day;

    public int getYear() { return year; }
    public void setYear(int year) { this.year = year; }
    public int getMonth() { return month; }
    public void setMonth(int month) { this.month = month; }
    public int getDay() { return day; }
    public void setDay(int day) { this.day = day; }

    public static DatePoint target(int year, int month, int day) {
        DatePoint p = new DatePoint();
        p.year = year;
        p.month = month;
        p.day = day;
        return p;
    }
}
