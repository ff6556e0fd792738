package edit

import androidx.recyclerview.widget.GridLayoutManager
import emmo.diary.app.activity.pal.DailyCheckInActivity

/** Check-in grid (3 columns): the full-attendance reward takes a whole row, each day one cell. */
class CheckInSpanLookup(private val activity: DailyCheckInActivity, private val kind: Int) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        val day = activity.checkInDayAdapter.items.getOrNull(position) ?: return 1
        return if (day.isFullAttendance) 3 else 1
    }
}
