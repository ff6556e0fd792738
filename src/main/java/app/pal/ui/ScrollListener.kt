/*
 * Drives paging and month labels from RecyclerView scrolls for three screens, with the index
 * choosing the behavior. The gemstone record branch requests the next page near the end of the
 * list. The message branch asks the message loader for more when scrolling down. The third branch
 * updates the calendarView's month and label from the visible position. The source and listener
 * fields hold different objects depending on the constructor, and onScrolled casts them by index,
 * so the first two constructors need the index their branch expects.
 */
package app.pal.ui

import android.os.Build
import android.text.format.DateUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.datepicker.i_2
import com.google.android.material.datepicker.l_2
import com.google.android.material.datepicker.p_2
import com.google.android.material.datepicker.t_2
import com.google.android.material.datepicker.u_2
import emmo.diary.app.activity.pal.GemstoneRecordActivity
import emmo.diary.app.activity.pal.PalMessageActivity
import java.util.Date
import java.util.Locale

class ScrollListener : RecyclerView.OnScrollListener {
    /**
     * Holds the activity for index 0, the layout manager for index 1, or the pager adapter for
     * index 2.
     */
    private val source: Any
    /**
     * Holds the RecyclerView for index 0, the activity for index 1, or calendarView for index 2.
     */
    private val listener: Any
    private val index: Int

    constructor(activity: GemstoneRecordActivity, recyclerView: RecyclerView, index: Int) {
        this.index = index
        source = activity
        listener = recyclerView
    }

    constructor(activity: PalMessageActivity, layoutManager: LinearLayoutManager, index: Int) {
        this.index = index
        source = layoutManager
        listener = activity
    }

    constructor(calendarView: i_2, pagerAdapter: p_2) : super() {
        // This constructor always sets index 2, which onScrolled handles in its else branch.
        index = 2
        source = pagerAdapter
        listener = calendarView
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val source = source
        val listener = listener
        when (index) {
            0 -> {
                val activity = source as GemstoneRecordActivity
                // No paging happens while the adapter holds no items.
                if (activity.adapter.getCurrentItems().isEmpty()) {
                    return
                }
                val layoutManager = (listener as RecyclerView).layoutManager
                val linearLayoutManager = layoutManager as? LinearLayoutManager
                if (linearLayoutManager != null) {
                    // Load the next page when close to the end of the list
                    if ((linearLayoutManager.findLastVisibleItemPosition() >= linearLayoutManager.getItemCount() - 3) && activity.hasMore && !activity.isLoading) {
                        // With 20 items the threshold is 17. Once position 17 is visible, and only
                        // if hasMore is true and no load is running, the page advances and
                        // loadRecords(false) runs. The guards prevent repeat requests for the same
                        // page.
                        activity.page = activity.page + 1
                        activity.loadRecords(false)
                    }
                }
            }
            1 -> {
                val manager = source as LinearLayoutManager
                // Only downward scrolls count. With 10 children shown from position 28 of 40
                // items, 10 + 28 = 38 reaches the threshold of 40 - 2 = 38, and loadMore(false) is
                // called.
                if (dy > 0) {
                    if (manager.getChildCount() + manager.findFirstVisibleItemPosition() >= manager.getItemCount() - 2) {
                        (listener as PalMessageActivity).getMessageLoader().loadMore(false)
                    }
                }
            }
            else -> {
                val calendarView = listener as i_2
                // A leftward scroll uses the first visible position, and any other direction uses
                // the last visible position.
                val position = if (dx < 0) {
                    (calendarView.j_2.getLayoutManager() as LinearLayoutManager).findFirstVisibleItemPosition()
                } else {
                    (calendarView.j_2.getLayoutManager() as LinearLayoutManager).findLastVisibleItemPosition()
                }
                val constraints = (source as p_2).a
                val visibleCalendar = u_2.a(constraints.b.b)
                visibleCalendar.add(2, position)
                val month = l_2(visibleCalendar)
                calendarView.f = month
                val monthText = calendarView.o
                // A second copy, shifted by the same position and with field 5 set to 1, supplies
                // the timestamp that the label formats.
                val monthStart = u_2.a(constraints.b.b)
                monthStart.add(2, position)
                monthStart.set(5, 1)
                val firstAdjustedCalendar = u_2.a(monthStart)
                firstAdjustedCalendar.get(2)
                firstAdjustedCalendar.get(1)
                firstAdjustedCalendar.getMaximum(7)
                firstAdjustedCalendar.getActualMaximum(5)
                firstAdjustedCalendar.timeInMillis
                val timeInMillis = firstAdjustedCalendar.timeInMillis
                // From API 24 the label is formatted with the pattern yMMMM for the default
                // locale, and older versions fall back to DateUtils with fixed flags.
                val text = if (Build.VERSION.SDK_INT >= 24) {
                    val locale = Locale.getDefault()
                    val formatForLocale = t_2.j(locale, "yMMMM")
                    formatForLocale.setTimeZone(t_2.l())
                    t_2.u(formatForLocale)
                    formatForLocale.format(Date(timeInMillis))
                } else {
                    DateUtils.formatDateTime(null, timeInMillis, 8228)
                }
                monthText.setText(text)
                calendarView.l(constraints.b.d(month))
            }
        }
    }
}
