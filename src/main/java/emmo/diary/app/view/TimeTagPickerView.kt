/*
 * Pairs an hour picker (0 to 23) with a minute picker (0 to 59), and both start at the current
 * time. Each picker's select listener stores the chosen value, and hour and minute return the
 * latest stored values.
 */
package emmo.diary.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import emmo.diary.app.R

import java.util.ArrayList
import java.util.Calendar

class TimeTagPickerView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    private lateinit var mHourPicker: NumPickerView
    private lateinit var mMinutePicker: NumPickerView
    private var mSelectHour = 0
    private var mSelectMinute = 0

    init {
        View.inflate(context, R.layout.hour_minute_picker_view, this)
        init()
    }

    private fun init() {
        mHourPicker = findViewById(R.id.hour_pick)
        mMinutePicker = findViewById(R.id.minute_pick)
        var hours: MutableList<Int> = ArrayList<Int>()
        for (i in 0..23) {
            hours.add(i)
        }
        val now: Calendar = Calendar.getInstance()
        mHourPicker.data = hours
        mHourPicker.setSelected(now.get(Calendar.HOUR_OF_DAY))
        // Each list holds its index as its value, so the lookup returns the hour itself, e.g. 14
        // at 2 pm. The value is assigned directly because the listener is attached only
        // afterwards, so hour is right even if the user never scrolls.
        mSelectHour = hours.get(now.get(Calendar.HOUR_OF_DAY))
        mHourPicker.setOnSelectListener(NumPickerView.OnSelectListener { integer -> mSelectHour = integer })
        val minutes: MutableList<Int> = java.util.ArrayList<Int>()
        for (i in 0..59) {
            minutes.add(i)
        }
        mMinutePicker.data = minutes
        mMinutePicker.setSelected(now.get(Calendar.MINUTE))
        mSelectMinute = minutes.get(now.get(Calendar.MINUTE))
        mMinutePicker.setOnSelectListener(NumPickerView.OnSelectListener { integer -> mSelectMinute = integer })
    }

    val hour: Int
        get() = mSelectHour

    val minute: Int
        get() = mSelectMinute
}
