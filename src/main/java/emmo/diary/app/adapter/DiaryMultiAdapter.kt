package emmo.diary.app.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import activityaction.ClickActionHandler
import app.diary.edit.MonthOverviewHandler
import app.sync2.OverviewMonth
import app.util2.CommonUtils
import com.bumptech.glide.Glide
import emmo.diary.app.R
import emmo.diary.app.view.EmmoTextView

/**
 * The month overview list: a [YearItem] header (view type 0) above the [MonthItem]s of that year
 * (view type 1), each drawn as a [MonthView]. A tap on a selectable month goes to [onMonthClick].
 */
class DiaryMultiAdapter(val onMonthClick: MonthOverviewHandler) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<ListItem> = emptyList()

    init {
        setHasStableIds(true)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = if (items[position] is YearItem) 0 else 1

    /** A year keeps its number; a month gets a negative id from year * 12 + month, so they never clash. */
    override fun getItemId(position: Int): Long = when (val item = items[position]) {
        is YearItem -> item.year.toLong()
        is MonthItem -> -(item.month.year * 12L + item.month.month) - 1
        else -> RecyclerView.NO_ID
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = if (viewType == 0) {
            MonthView(parent.context).createTextView(20f).apply { setFontWeight(600) }
        } else {
            MonthView(parent.context)
        }
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is YearItem -> (holder.itemView as EmmoTextView).text = item.year.toString()
            is MonthItem -> bindMonth(holder.itemView as MonthView, item.month)
        }
    }

    /**
     * Day d sits in cell leadingDays + d - 1. Days past lastAvailableDay are faded; a day's entry in
     * emotions (a drawable id or an image path) is shown over its number.
     */
    private fun bindMonth(view: MonthView, month: OverviewMonth) {
        val names = view.resources.getStringArray(R.array.month_array)
        view.header.text = names[month.month]
        view.contentDescription = "${month.year} ${names[month.month]}"
        view.cells.forEachIndexed { index, (cell, day, image) ->
            val dayOfMonth = index - month.leadingDays + 1
            val inMonth = dayOfMonth in 1..month.dayCount
            cell.visibility = if (inMonth) View.VISIBLE else View.INVISIBLE
            day.text = if (inMonth) dayOfMonth.toString() else ""
            cell.alpha = if (dayOfMonth <= month.lastAvailableDay) 1f else 0.25f
            val emotion = if (inMonth) month.emotions[dayOfMonth] else null
            if (emotion != null) {
                Glide.with(image).load(emotion).into(image)
                day.visibility = View.INVISIBLE
            } else {
                Glide.with(image).clear(image)
                day.visibility = View.VISIBLE
            }
        }
        view.isEnabled = month.selectable
        if (month.selectable) {
            CommonUtils.setClickAction(view, ClickActionHandler(13, onMonthClick, month))
        } else {
            view.setOnClickListener(null)
        }
    }
}
