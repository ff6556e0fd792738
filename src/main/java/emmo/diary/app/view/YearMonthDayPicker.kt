package emmo.diary.app.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.NumberPicker
import java.util.Calendar
import java.util.Locale

/**
 * Three wheels (year, month, day) for a birth date; the day wheel follows the month's length.
 * [selectDate] is the chosen date as "yyyy-MM-dd".
 */
class YearMonthDayPicker(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val today = Calendar.getInstance()
    private val yearPicker = NumberPicker(context)
    private val monthPicker = NumberPicker(context)
    private val dayPicker = NumberPicker(context)

    val selectDate: String
        get() = String.format(Locale.US, "%04d-%02d-%02d", yearPicker.value, monthPicker.value, dayPicker.value)

    init {
        orientation = HORIZONTAL
        yearPicker.minValue = 1900
        yearPicker.maxValue = today.get(Calendar.YEAR)
        yearPicker.value = 2000
        monthPicker.minValue = 1
        monthPicker.maxValue = 12
        dayPicker.minValue = 1
        updateDays()
        val listener = NumberPicker.OnValueChangeListener { _, _, _ -> updateDays() }
        yearPicker.setOnValueChangedListener(listener)
        monthPicker.setOnValueChangedListener(listener)
        for (picker in listOf(yearPicker, monthPicker, dayPicker)) {
            addView(picker, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    private fun updateDays() {
        val calendar = Calendar.getInstance().apply { set(yearPicker.value, monthPicker.value - 1, 1) }
        dayPicker.maxValue = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
    }
}
