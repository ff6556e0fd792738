package emmo.diary.app.adapter

import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import activityaction.ClickActionHandler
import app.content.NotebookData
import app.diary.edit.MonthOverviewHandler
import app.diary.ui.PageDirection
import app.sync2.OverviewMonth
import app.util2.CommonUtils
import com.bumptech.glide.Glide
import emmo.diary.app.R
import emmo.diary.app.view.EmmoTextView
import emmo.diary.app.view.NotebookPageView

/**
 * The month overview list: a [YearItem] header (view type 0) above the [MonthItem]s of that year
 * (view type 1), each drawn as a [MonthView]. A tap on a selectable month goes to [onMonthClick].
 * Kind 1 is the notebook pager instead: one [NotebookPageView] per page of [notebook].
 */
class DiaryMultiAdapter(val onMonthClick: MonthOverviewHandler?, val kind: Int = 0) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    constructor(kind: Int) : this(null, kind)

    var items: List<ListItem> = emptyList()

    var notebook: NotebookData? = null

    /** Told which way to turn when a notebook page is tapped near its left or right edge. */
    var callback: ((PageDirection) -> Unit)? = null

    init {
        setHasStableIds(true)
    }

    override fun getItemCount(): Int = if (kind == 1) notebook?.pages?.size ?: 0 else items.size

    override fun getItemViewType(position: Int): Int = if (kind == 1) 2 else if (items[position] is YearItem) 0 else 1

    /** A year keeps its number; a month gets a negative id from year * 12 + month, so they never clash. */
    override fun getItemId(position: Int): Long = if (kind == 1) position.toLong() else when (val item = items[position]) {
        is YearItem -> item.year.toLong()
        is MonthItem -> -(item.month.year * 12L + item.month.month) - 1
        else -> RecyclerView.NO_ID
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 2) {
            // ViewPager2 needs its pages to fill it.
            val page = NotebookPageView(parent.context)
            page.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return NotebookPageHolder(page)
        }
        val view: View = if (viewType == 0) {
            MonthView(parent.context).createTextView(20f).apply { setFontWeight(600) }
        } else {
            MonthView(parent.context)
        }
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is NotebookPageHolder) return bindPage(holder.pageView, position)
        when (val item = items[position]) {
            is YearItem -> (holder.itemView as EmmoTextView).text = item.year.toString()
            is MonthItem -> bindMonth(holder.itemView as MonthView, item.month)
        }
    }

    /**
     * A short tap on the outer third of an unzoomed page turns it; the page still gets the event
     * for its own pinch and pan.
     */
    private fun bindPage(view: NotebookPageView, position: Int) {
        val data = notebook ?: return
        view.setPage(data.pages[position], data.font)
        view.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_UP && view.zoomScale <= 1f &&
                event.eventTime - event.downTime < ViewConfiguration.getLongPressTimeout()
            ) {
                when {
                    event.x < view.width / 3f -> callback?.invoke(PageDirection.PREVIOUS)
                    event.x > view.width * 2 / 3f -> callback?.invoke(PageDirection.NEXT)
                }
            }
            false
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
