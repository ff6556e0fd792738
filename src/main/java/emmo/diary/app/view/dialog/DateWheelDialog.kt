package emmo.diary.app.view.dialog

import android.content.Context
import android.util.AttributeSet
import activityaction.ClickActionHandler
import app.base.BeautyDialogView
import app.binding.DatePickerBinding3
import picker.DatePoint
import app.util2.CommonUtils
import java.util.Calendar

/**
 * Dialog view that hosts a date wheel and exposes a callback for the
 * selected date.
 */
class DateWheelDialog(
    context: Context,
    attributeSet: AttributeSet?
) : BeautyDialogView<DatePickerBinding3>(context, attributeSet) {

    constructor(context: Context) : this(context, null)

    /** The date shown on the wheel; setting it moves the wheel there. */
    @set:JvmName("defaultValue")
    var default: Calendar
        get() = Calendar.getInstance().apply {
            set(binding.dateWheel.selectedYear, binding.dateWheel.selectedMonth - 1, binding.dateWheel.selectedDay)
        }
        set(value) = setDefault(value)

    /** Callback invoked when a date has been chosen. */
    var onDateSelected: Function1<Any?, Unit>? = null

    /**
     * Configures the date wheel range and hooks the confirm/cancel buttons.
     */
    override fun setupContent() {
        val binding = binding
        val start = DatePoint().apply {
            // The wheel accepts dates from January 1970 to January 4000.
            year = 1970
            month = 1
        }
        val end = DatePoint().apply {
            year = 4000
            month = 1
        }
        binding.dateWheel.setRange(start, end, null)
        binding.dateWheel.setResetWhenLinkage(false)
        // Calendar.getInstance uses the device's default time zone and locale, so the wheel opens
        // on the local current date.
        val calendar = Calendar.getInstance()
        setDefault(calendar)
        CommonUtils.setClickAction(binding.imageView2, ClickActionHandler(26, binding, this))
        CommonUtils.setClickAction(binding.imageView1, DialogClickHandler(this, 4))
    }

    /**
     * Applies a default date from the provided calendar to the wheel view.
     *
     * @param it The calendar whose year, month, and day should be displayed.
     */
    fun setDefault(it: Calendar) {
        val datePoint = DatePoint().apply {
            year = it[Calendar.YEAR]
            // Calendar months are zero-based while DatePoint months start at 1. For example,
            // January is 0 in Calendar and 1 here.
            month = it[Calendar.MONTH] + 1
            day = it[Calendar.DAY_OF_MONTH]
        }
        binding.dateWheel.setDefaultValue(datePoint)
    }

    /**
     * Sets the interaction mode of the underlying date wheel view.
     *
     * @param dateMode The mode constant to enforce on the wheel.
     */
    fun setMode(dateMode: Int) {
        binding.dateWheel.setDateMode(dateMode)
    }

}
