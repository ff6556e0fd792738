/*
 * Turns the date wheel into a year-only picker: the month and day wheels and their labels are
 * hidden, and the year wheel does not wrap around. The cancel and OK icons get spoken descriptions
 * for accessibility. Only the cancel icon gets a click action here, DialogClickHandler kind 7.
 */
package emmo.diary.app.view.dialog

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import app.AppBootstrap
import app.base.BeautyDialogView
import app.binding.DatePickerBinding3
import app.util2.CommonUtils
import emmo.diary.app.R

class DatePickerDialog(context: Context, attrs: AttributeSet?) :
    BeautyDialogView<DatePickerBinding3>(context, attrs) {

    override fun setupContent() {
        // Converts 28dp with the application's display metrics, which gives 84 px at density 3.0.
        setContentViewCornerRadius(TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 28f, AppBootstrap.getApplication().resources.displayMetrics))

        val dateWheelLayout = binding.dateWheel
        dateWheelLayout.monthWheelView.visibility = View.GONE
        dateWheelLayout.monthLabelView.visibility = View.GONE
        dateWheelLayout.dayWheelView.visibility = View.GONE
        dateWheelLayout.dayLabelView.visibility = View.GONE
        dateWheelLayout.setResetWhenLinkage(false)
        dateWheelLayout.yearWheelView.setCyclicEnabled(false)
        // The description is read from the wheel layout's own context rather than the dialog's.
        dateWheelLayout.yearWheelView.contentDescription = dateWheelLayout.context.getString(R.string.data_picker_a11y_wheel_year)

        binding.imageView1.contentDescription = context.getString(R.string.data_picker_a11y_action_cancel)
        binding.imageView2.contentDescription = context.getString(R.string.data_picker_a11y_action_ok)

        CommonUtils.setClickAction(binding.imageView1, DialogClickHandler(this, 7))
    }

    companion object {
        const val defaultStyle = 0
    }
}
