/*
 * Lets the user pick an export period, either one month of a year or a whole year, and hands it to
 * onPeriodSelect through ClickHandler. The constructor seeds the year picker (picker2) and the
 * month picker (picker1) from the given period, styles them on API 29 and above, and then calls
 * updateSelection. setupContent sizes the picker frame and binds the four buttons. hideMonth is
 * the shared state: ClickHandler flips it, and updateSelection reflects it by hiding the month
 * picker and marking the matching mode button.
 */
package emmo.diary.app.view.dialog

import android.content.Context
import android.graphics.Paint
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.widget.NumberPicker
import activityaction.DiaryExportLambda
import app.AppBootstrap
import app.base.BeautyDialogView
import app.binding.NumberPickerDialogBinding
import androidx.core.content.ContextCompat
import app.diary.export.DiaryExportPeriod
import app.sync2.CoroutineUtils
import app.util.DensityUtils
import app.util2.CommonUtils
import emmo.diary.app.R
import java.text.DateFormatSymbols

class DatePeriodDialog(context: Context, period: DiaryExportPeriod, val onPeriodSelect: DiaryExportLambda) : BeautyDialogView<NumberPickerDialogBinding>(context, null) {
    /**
     * True in whole-year mode; ClickHandler reads it when building the DiaryExportPeriod.
     */
    var hideMonth: Boolean = false

    /** Closes the dialog (same as [dismiss]). */
    fun close() = dismiss()

    init {
        this.hideMonth = period.wholeYear

        binding.picker2.setMinValue(1)
        binding.picker2.setMaxValue(9999)
        binding.picker2.setWrapSelectorWheel(false)
        binding.picker2.setValue(period.year)

        binding.picker1.setMinValue(1)
        binding.picker1.setMaxValue(12)
        // DateFormatSymbols.getMonths returns 13 entries, the last empty for twelve-month
        // calendars, so take(12) lines the names up with the range 1..12; value 1 shows the first
        // name.
        val monthNames = DateFormatSymbols.getInstance().getMonths().take(12).toTypedArray<String>()
        binding.picker1.setDisplayedValues(monthNames)
        binding.picker1.setValue(period.month)
        // The NumberPicker divider, text size and text colour setters exist only from API 29, so
        // older devices keep the default picker style.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val pickers = listOf<NumberPicker>(binding.picker2, binding.picker1)
            val size = pickers.size
            for (i in 0 until size) {
                val picker = pickers[i]
                // An R8 outline of an API 29 NumberPicker call; taken as hiding the selection divider (a choice).
                picker.setSelectionDividerHeight(0)
                val app = AppBootstrap.getApplication()
                // 17dp is converted to pixels with the application's display metrics; for example,
                // at density 2.0 it becomes 34px.
                picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 17.0f, app.resources.displayMetrics))
                picker.setTextColor(ContextCompat.getColor(context, R.color.alertPrimary))
            }
        }
        // Applies the initial hideMonth so the month picker and the mode buttons match the given
        // period from the start.
        updateSelection()
    }

    override fun setupContent() {
        val app = AppBootstrap.getApplication()
        setContentViewCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28.0f, app.resources.displayMetrics))

        val layoutParams = binding.frameLayout.getLayoutParams()
        val target = DensityUtils.toPx(196, TypedValue.COMPLEX_UNIT_DIP).toInt()
        val screenHeight = getResources().getDisplayMetrics().heightPixels - DensityUtils.toPx(240, TypedValue.COMPLEX_UNIT_DIP).toInt()
        val min = DensityUtils.toPx(44, TypedValue.COMPLEX_UNIT_DIP).toInt()
        // The height is 196dp, capped by the screen height minus 240dp but never below 44dp. For
        // example, at density 2.0 with a 1000px screen, min(392, max(520, 88)) = 392px; with a
        // 600px screen it is min(392, max(120, 88)) = 120px.
        layoutParams.height = Math.min(target, Math.max(screenHeight, min))

        // The indices match ClickHandler: button3 selects month mode, button4 selects whole-year
        // mode, button1 dismisses and button2 confirms.
        CommonUtils.setClickAction(binding.button3, ClickHandler(this, 0))
        CommonUtils.setClickAction(binding.button4, ClickHandler(this, 1))
        CommonUtils.setClickAction(binding.button1, ClickHandler(this, 2))
        CommonUtils.setClickAction(binding.button2, ClickHandler(this, 3))
    }

    fun updateSelection() {
        val picker = binding.picker1
        val visibility = if (this.hideMonth) View.GONE else View.VISIBLE
        picker.setVisibility(visibility)

        // button3 counts as selected in month mode and button4 in whole-year mode, so exactly one
        // of them is highlighted at a time.
        for (result in listOf(Pair(binding.button3, !this.hideMonth), Pair(binding.button4, this.hideMonth))) {
            val button = result.first
            val selected = result.second

            // Only the underline flag is toggled, so the selected button is underlined and other paint
            // flags are kept.
            button.setPaintFlags(if (selected) (button.getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG) else (button.getPaintFlags() and Paint.UNDERLINE_TEXT_FLAG.inv()))
            // The selected button is fully opaque with weight 600; the other is at half alpha with
            // weight 400.
            button.setAlpha(if (selected) 1.0f else 0.5f)
            button.setSelected(selected)

            CoroutineUtils.setFontWeight(button, if (selected) 600 else 400)
        }
    }


}
