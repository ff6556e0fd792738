// Replacement for the AndroidPicker library's date listener (not on Maven Central).
package emmo.diary.app.view.wheelpicker.contract;

public interface OnDateSelectedListener {
    void onDateSelected(int year, int month, int day);
}
