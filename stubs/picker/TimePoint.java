// Replacement for the time entity of the AndroidPicker library (not on Maven Central): hour, minute
// and second as the time wheel takes them.
package picker;

public class TimePoint {
    private int hour;
    private int minute;
    private int second;

    public int getHour() { return hour; }
    public void setHour(int hour) { this.hour = hour; }
    public int getMinute() { return minute; }
    public void setMinute(int minute) { this.minute = minute; }
    public int getSecond() { return second; }
    public void setSecond(int second) { this.second = second; }

    public static TimePoint target(int hour, int minute, int second) {
        TimePoint p = new TimePoint();
        p.hour = hour;
        p.minute = minute;
        p.second = second;
        return p;
    }
}
