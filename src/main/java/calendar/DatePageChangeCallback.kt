package calendar

import androidx.viewpager2.widget.ViewPager2
import emmo.diary.app.view.datepicker.DatePickerView

/** Pages count months since January 1970; the page shown becomes the picker's year and month. */
internal class DatePageChangeCallback(private val view: DatePickerView) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        view.currentYear = 1970 + position / 12
        view.currentMonth = position % 12
        view.showYearMonth(view.currentYear, view.currentMonth)
    }
}
