/*
 * Handles a click from a date-picker dialog in one of two modes, chosen only by constructor
 * argument order: (binding, dialog) gives the done mode and (dialog, binding) the time mode. Done
 * mode copies the dialog's current hour and minute onto the picker's selected date, passes that
 * Calendar to the dialog's select listener and dismisses. Time mode opens a time picker preset to
 * the same hour and minute and anchored to the binding's text view.
 */
package app.diary.ui

import android.view.View
import app.binding.DatePickerBinding2
import app.binding.TimeWheelBinding
import app.delegate.RenderNodeHolder
import emmo.diary.app.view.CalendarDialog
import java.util.Calendar
import picker.TimePoint

class CalendarDialogCallback : Function1<Any, kotlin.Unit> {
    companion object {
        const val TYPE_DONE = 0
        const val TYPE_TIME = 1
    }

    val binding: DatePickerBinding2
    val dialog: CalendarDialog
    val type: Int

    constructor(
            binding: DatePickerBinding2,
            dialog: CalendarDialog,
    ) {
        this.binding = binding
        this.dialog = dialog
        this.type = TYPE_DONE
    }

    constructor(dialog: CalendarDialog, binding: DatePickerBinding2) {
        this.dialog = dialog
        this.binding = binding
        this.type = TYPE_TIME
    }

    override fun invoke(p: Any) {
        val view = p as View
        when (type) {
            TYPE_DONE -> {
                val calendar = binding.datePicker.getSelectedDate()
                calendar[Calendar.HOUR_OF_DAY] = dialog.currentHour
                calendar[Calendar.MINUTE] = dialog.currentMin
                dialog.onCalendarSelectListener.invoke(calendar)
                dialog.dismiss()
            }
            TYPE_TIME -> {
                val context = dialog.context
                TimePickerView(context).run {
                    var value = TimePoint.target(
                            dialog.currentHour,
                            dialog.currentMin,
                            0
                    )
                    binding.wheelLayout.setDefaultValue(value)
                    // The label is needed because inside run an unqualified name is looked up on
                    // the TimePickerView receiver first.
                    showAnchoredTo(this@CalendarDialogCallback.binding.textView)
                    timeListener = RenderNodeHolder(
                            dialog,
                            8
                    )
                }
            }
        }
    }
}
