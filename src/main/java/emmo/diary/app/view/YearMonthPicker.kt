package emmo.diary.app.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import java.util.Calendar
import java.util.Locale

/**
 * Year and month wheels side by side; starts on the current month.
 */
class YearMonthPicker(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val mYearPicker = NumPickerView(context, null)
    private val mMonthPicker = NumPickerView(context, null)
    private var mYear: Int
    private var mMonth: Int

    init {
        orientation = HORIZONTAL
        val now = Calendar.getInstance()
        mYear = now[Calendar.YEAR]
        mMonth = now[Calendar.MONTH] + 1
        // The last ten years, the current one included.
        val years = (mYear - 9..mYear).toList()
        mYearPicker.data = years
        mYearPicker.setSelected(years.size - 1)
        mYearPicker.setOnSelectListener { mYear = it }
        mMonthPicker.data = (1..12).toList()
        mMonthPicker.setSelected(mMonth - 1)
        mMonthPicker.setOnSelectListener { mMonth = it }
        addView(mYearPicker, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(mMonthPicker, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    /** The chosen month as "yyyy-MM", the form diaries store in yearMonth. */
    fun getSelectDate(): String = String.format(Locale.US, "%04d-%02d", mYear, mMonth)
}
