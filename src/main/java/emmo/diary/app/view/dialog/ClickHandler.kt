/*
 * Routes clicks on DatePeriodDialog's buttons by index. Indices 0 and 1 switch between month mode
 * and whole-year mode and refresh the selection, 2 dismisses, and any other index builds a
 * DiaryExportPeriod from the pickers and delivers it.
 */
package emmo.diary.app.view.dialog

import android.view.View
import app.diary.export.DiaryExportPeriod

class ClickHandler (private val owner: DatePeriodDialog, private val index: Int) : Function1<View, Unit> {
    override fun invoke(view: View) {
        when (index) {
            0 -> {
                owner.hideMonth = false
                owner.updateSelection()
            }
            1 -> {
                owner.hideMonth = true
                owner.updateSelection()
            }
            2 -> owner.dismiss()
            else -> {
                // picker2 holds the year and picker1 the month, as DatePeriodDialog sets them up;
                // the month is passed even in whole-year mode.
                val period = DiaryExportPeriod(
                    owner.binding.picker2.getValue(),
                    owner.binding.picker1.getValue(),
                    owner.hideMonth
                )
                owner.dismiss()
                owner.onPeriodSelect.invoke(period)
            }
        }
    }
}
