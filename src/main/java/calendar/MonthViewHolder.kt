package calendar

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import emmo.diary.app.R

/**
 * One page per month. Each bind gives its inner grid a fresh DayAdapter.
 */
internal class MonthViewHolder(
    /** Back-reference to the owning adapter, for accessing update data during bind. */
    val adapter: MonthAdapter,
    itemView: View,
) : RecyclerView.ViewHolder(itemView) {
    /** The inner [RecyclerView] that displays the day grid of the month. */
    val dayGrid: RecyclerView = itemView.findViewById(R.id.recycler_view_view_5)
}
