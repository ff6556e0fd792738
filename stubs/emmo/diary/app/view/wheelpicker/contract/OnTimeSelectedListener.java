// Replacement for the AndroidPicker library's time listener (not on Maven Central).
package emmo.diary.app.view.wheelpicker.contract;

public interface OnTimeSelectedListener {
    void onTimeSelected(int hour, int minute, int second);
}
