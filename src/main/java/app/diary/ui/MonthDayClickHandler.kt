/*
 * A click callback for a month cell in a MonthDiaryView. When invoked with the clicked view, it
 * asks the diary view's listener, if one is set, to show the overview for its Month. Variant 0 and
 * every other variant do the same thing.
 */
package app.diary.ui

import android.view.View
import app.content.Month
import emmo.diary.app.view.MonthDiaryView

class MonthDayClickHandler(
    val diaryView: MonthDiaryView, val day: Month, val variant: Int
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        when (variant) {
            0 -> {
                if (diaryView.listener != null) {
                    diaryView.listener!!.showMonthOverview(day)
                }
            }

            else -> {
                if (diaryView.listener != null) {
                    diaryView.listener!!.showMonthOverview(day)
                }
            }
        }
    }
}
