package emmo.diary.app.view

import android.content.Context
import android.util.AttributeSet
import android.widget.DatePicker
import java.util.Calendar

/** Picks the diary's day; the time of day of the last set time is kept. */
class DiaryDatePicker(context: Context, attrs: AttributeSet?) : DatePicker(context, attrs) {
    private val selected: Calendar = Calendar.getInstance()

    fun setSelectedTime(timeMillis: Long) {
        selected.timeInMillis = timeMillis
        updateDate(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH))
    }

    /** The picked day at the time of day last set. */
    val selectDate: Long
        get() {
            selected.set(year, month, dayOfMonth)
            return selected.timeInMillis
        }
}
