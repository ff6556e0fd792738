/*
 * Bottom sheet holding a time wheel that passes each selected hour, minute and second to
 * `timeListener`. When the wheel supplies no second, it passes `DEFAULT_VALUE` (0) instead. No
 * listener means selections are dropped.
 */
package app.diary.ui

import android.content.Context
import app.base.BaseBottomSheetDialog
import app.binding.TimeWheelBinding

class TimePickerView(context: Context) : BaseBottomSheetDialog<TimeWheelBinding>(context) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    var timeListener: ChangeListener? = null

    override fun onCreate() {
        binding.wheelLayout.setResetWhenLinkage(false)
        binding.wheelLayout.setOnTimeSelectedListener { hour, minute, second ->
            timeListener?.onChange(hour, minute, second ?: DEFAULT_VALUE)
        }
    }
}
