/*
 * Offers an hour wheel (0–23) and a minute wheel (0–59). Both start at the values stored under
 * notice_hour and notice_minute, and their select listeners track the user's picks. saveHourMinute
 * writes the current picks back under the same keys, so the next instance opens on them.
 */
package emmo.diary.app.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import emmo.diary.app.F
import emmo.diary.app.R

/**
 * 小时分钟滚轮
 */
class HourMinutePickerView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    private lateinit var mHourPicker: NumPickerView
    private lateinit var mMinutePicker: NumPickerView

    // 选中的分
    private var mSelectMinute: Int = 0
        private set

    // 选中的小时
    private var mSelectHour: Int = 0
        private set

    init {
        inflate(context, R.layout.hour_minute_picker_view, this)
        init()
    }

    private fun init() {
        mHourPicker = findViewById(R.id.hour_pick)
        mMinutePicker = findViewById(R.id.minute_pick)

        // Each list holds 0 to n-1 in order, so a stored value doubles as its own index. A saved
        // hour of 7 selects position 7, and a stored value outside 0–23 makes dataList[index]
        // throw.
        with(mHourPicker) {
            val dataList = mutableListOf<Int>()
            for (i in 0 until 24) {
                dataList.add(i)
            }
            data = dataList
            val index = F.getInt("notice_hour", 0)
            setSelected(index)
            this@HourMinutePickerView.mSelectHour = dataList[index]
            setOnSelectListener { value ->
                mSelectHour = value
            }
        }

        with(mMinutePicker) {
            val dataList = mutableListOf<Int>()
            for (i in 0 until 60) {
                dataList.add(i)
            }
            data = dataList
            val index = F.getInt("notice_minute", 0)
            setSelected(index)
            this@HourMinutePickerView.mSelectMinute = dataList[index]
            setOnSelectListener { value ->
                mSelectMinute = value
            }
        }
    }

    /**
     * Nothing is written until this is called. The fields hold whichever values the wheel
     * listeners last reported, or the restored values if the wheels were never moved.
     */
    fun saveHourMinute() {
        // 存入选择的值
        with(F) {
            putInt("notice_hour", mSelectHour)
            putInt("notice_minute", mSelectMinute)
        }
    }
}
