/*
 * Picks a date and a time. The binding's date picker supplies the day, while the dialog holds the
 * hour and minute and shows them in binding.textView. The time is set from the current clock, from
 * a default timestamp, or from the time wheel through onChange. currentDate merges day and time
 * into one millisecond timestamp; calendar returns the picked day alone.
 */
package emmo.diary.app.view

import app.diary.ui.ChangeListener
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import app.base.BeautyDialogView
import app.binding.DatePickerBinding2
import app.diary.ui.CalendarDialogCallback
import app.ui.ActionDispatcher
import app.util2.CommonUtils
import listeners2.DefaultSelectListener
import strings.ListFactory
import java.util.Calendar

class CalendarDialog(context: Context, attributeSet: AttributeSet) :
    BeautyDialogView<DatePickerBinding2>(context, attributeSet), ChangeListener {

    /**
     * Hour in 24-hour form (0–23) from Calendar.HOUR_OF_DAY; the shown text changes only when
     * updateTimeText runs after this or currentMin changes.
     */
    var currentHour = 0
    var currentMin = 0
    var onCalendarSelectListener: (Any) -> Unit = DefaultSelectListener(5)

    override val supportsRtlLayout: Boolean
        get() = true

    public override fun setupContent() {
        val dialog: CalendarDialog = this
        val binding: DatePickerBinding2 = getBinding()

        CommonUtils.setClickAction(binding.secondImageView) { ActionDispatcher(dialog, 5).invoke(it) }

        CommonUtils.setClickAction(
            binding.firstImageView,
            CalendarDialogCallback(binding, dialog)
        )

        // The dialog opens at the current clock time; setDefaultDate can replace it.
        val calendar: Calendar = Calendar.getInstance()
        currentHour = calendar.get(Calendar.HOUR_OF_DAY)
        currentMin = calendar.get(Calendar.MINUTE)

        updateTimeText()

        CommonUtils.setClickAction(
            binding.textView,
            CalendarDialogCallback(dialog, binding)
        )
    }

    /** The time wheel's pick becomes the dialog's time. */
    override fun onChange(hour: Int, minute: Int, second: Int) {
        // Seconds from the wheel are dropped.
        currentHour = hour
        currentMin = minute
        updateTimeText()
    }

    fun updateTimeText() {
        val textView: TextView = getBinding().textView
        val hour: Int = currentHour
        val timeBuilder = StringBuilder()
        // Values under 10 go through ListFactory.padNumber with "0"; other values print as they
        // are, so 14 and 30 give "14:30".
        timeBuilder.append(if (hour < 10) ListFactory.padNumber(hour, "0") else hour.toString())
        timeBuilder.append(":")

        val minute: Int = currentMin
        timeBuilder.append(if (minute < 10) ListFactory.padNumber(minute, "0") else minute.toString())

        textView.text = timeBuilder.toString()
    }

    val currentDate: Long
        get() {
            // Only hour and minute are replaced; seconds and milliseconds stay as the picker's
            // Calendar holds them.
            val cal: Calendar = getBinding().datePicker.getSelectedDate()
            cal.set(Calendar.HOUR_OF_DAY, currentHour)
            cal.set(Calendar.MINUTE, currentMin)
            return cal.timeInMillis
        }

    fun setDefaultDate(timeStamp: Long) {
        val binding: DatePickerBinding2 = getBinding()
        val calendar: Calendar = Calendar.getInstance()
        // Hour and minute are read in the default time zone that Calendar.getInstance uses.
        calendar.timeInMillis = timeStamp
        currentHour = calendar.get(Calendar.HOUR_OF_DAY)
        currentMin = calendar.get(Calendar.MINUTE)

        // The same Calendar sets the picker's day, and the text refresh follows so both show the
        // new value.
        binding.datePicker.setDate(calendar);
        updateTimeText()
    }

    /**
     * Unlike currentDate, this does not apply the dialog's hour and minute.
     */
    val calendar: Calendar
        get() = getBinding().datePicker.getSelectedDate()

    fun setShowTime(isShow: Boolean) {
        // GONE also removes the time row from the layout rather than only hiding it.
        getBinding().relativeLayout.visibility = if (isShow) View.VISIBLE else View.GONE
    }
}
