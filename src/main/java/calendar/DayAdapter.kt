/*
 * Binds one month's day grid, where the first firstDayOffset cells are blank padding and each
 * later cell shows one day number. Each cell is styled by whether it is today, the selected date
 * or a future date. MonthAdapter sets every lateinit field before attaching the adapter, and each
 * holder reads them back through its adapter reference.
 */
package calendar

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.delegate.TaggedDelegate
import app.diary.ui.MultiActionClickListener
import java.util.Calendar
import emmo.diary.app.R

internal class DayAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    lateinit var monthCal: Calendar
    lateinit var selectedCal: Calendar
    var allowFuture: Boolean = false
    lateinit var context: Context
    var year: Int = 0
    var month: Int = 0
    var firstDayOffset: Int = 0
    lateinit var dateSelector: TaggedDelegate

    /**
     * For example, an offset of 3 and a 30-day month give 33 cells.
     */
    override fun getItemCount(): Int = firstDayOffset + monthCal.getActualMaximum(Calendar.DAY_OF_MONTH)

    override
    fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as DayViewHolder
        val today = Calendar.getInstance()

        val adapter = vh.adapter
        // Padding cells get day values of zero or below, so they never match today or the selected
        // day-of-month, and they show an empty label.
        val day = position + 1 - adapter.firstDayOffset
        val isCurrentMonth = adapter.year == today.get(Calendar.YEAR) && adapter.month == today.get(Calendar.MONTH) && day == today.get(Calendar.DAY_OF_MONTH)
        // Compares midnight of the cell's day with the current time, so today itself is not future
        // while tomorrow is.
        val isFutureDate = Calendar.getInstance().apply {
            set(adapter.year, adapter.month, day, 0, 0, 0)
        }.let { today.timeInMillis < it.timeInMillis }
        val labelText = if (position < adapter.firstDayOffset) "" else day.toString()
        vh.dayText.text = labelText
        vh.dayText.isEnabled = !isFutureDate || adapter.allowFuture

        val selMatch = adapter.selectedCal.get(Calendar.YEAR) == adapter.year &&
            adapter.selectedCal.get(Calendar.MONTH) == adapter.month &&
            adapter.selectedCal.get(Calendar.DAY_OF_MONTH) == day
        // Resource 0 clears the background, so a recycled cell does not keep an earlier selection
        // highlight.
        vh.dayContainer.setBackgroundResource(
            when {
                selMatch && isCurrentMonth -> R.drawable.day_2
                selMatch -> R.drawable.day
                else -> 0
            },
        )

        val colorRes = when {
            isCurrentMonth && selMatch -> R.color.day_2
            isCurrentMonth -> R.color.day
            isFutureDate && !adapter.allowFuture -> R.color.diary_notebook_view
            selMatch -> R.color.day
            else -> R.color.tipping_stats_text_color
        }
        vh.dayText.setTextColor(adapter.context.resources.getColor(colorRes))
        vh.dayText.textSize = if (selMatch) 20.0F else 17.0F
        vh.dayContainer.setOnClickListener(MultiActionClickListener(this, position, 2))
    }

    override
    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_day_adapter, parent, false)
        return DayViewHolder(this, view)
    }
}
