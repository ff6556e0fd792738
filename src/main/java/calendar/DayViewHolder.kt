package calendar

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import emmo.diary.app.R

/**
 * One day cell. Its views are looked up once here, so binding only sets text, colour, background
 * and the click listener.
 */
internal class DayViewHolder(
    /** Back-reference to the owning adapter, for accessing update data during bind. */
    val adapter: DayAdapter,
    itemView: View,
) : RecyclerView.ViewHolder(itemView) {
    /** The visible day-number label. */
    val dayText: TextView = itemView.findViewById(R.id.day_view_holder_day_text)

    /** The tappable container wrapping [dayText]. */
    val dayContainer: RelativeLayout = itemView.findViewById(R.id.day_view_holder_day_container)
}
