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
     * Leading blank cells plus the days of the month (field 5 is DAY_OF_MONTH). A 31-day month
     * with offset 3 gives 34 cells.
     */
    override fun getItemCount(): Int = firstDayOffset + monthCal.getActualMaximum(5)

    override
    fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as DayViewHolder
        val today = Calendar.getInstance()

        val adpt = vh.adapter
        // Offset 3 makes positions 0..2 day 0 or below, rendered blank; position 3 is day 1.
        val day = position + 1 - adpt.firstDayOffset
        // True only for today's exact date, not for every day of the current month.
        val isCurrentMonth = adpt.year == today.get(1) && adpt.month == today.get(2) && day == today.get(5)
        // Compares midnight of the cell's day with now, so today itself never counts as future.
        val isFutureDate = Calendar.getInstance().apply {
            set(adpt.year, adpt.month, day, 0, 0, 0)
        }.let { today.timeInMillis < it.timeInMillis }
        val labelText = if (position < adpt.firstDayOffset) "" else day.toString()
        vh.dayText.text = labelText
        vh.dayText.isEnabled = !isFutureDate || adpt.allowFuture

        val selMatch = adpt.selectedCal.get(1) == adpt.year &&
            adpt.selectedCal.get(2) == adpt.month &&
            adpt.selectedCal.get(5) == day
        vh.dayContainer.setBackgroundResource(
            when {
                selMatch && isCurrentMonth -> R.drawable.day_2
                selMatch -> R.drawable.day
                else -> 0
            },
        )

        // Branch order sets priority: today beats the disabled-future colour, and that beats the
        // plain selected colour.
        val colorRes = when {
            isCurrentMonth && selMatch -> R.color.day_2
            isCurrentMonth -> R.color.day
            isFutureDate && !adpt.allowFuture -> R.color.diary_notebook_view
            selMatch -> R.color.day
            else -> R.color.tipping_stats_text_color
        }
        vh.dayText.setTextColor(adpt.context.resources.getColor(colorRes))
        vh.dayText.textSize = if (selMatch) 20.0F else 17.0F
        vh.dayContainer.setOnClickListener(MultiActionClickListener(this, position, 2))
    }

    override
    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_day_adapter, parent, false)
        return DayViewHolder(this, view)
    }
}
