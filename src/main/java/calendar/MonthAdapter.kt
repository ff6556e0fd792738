/*
 * Lists months starting from January of 1970, and each item holds a seven-column grid. The grid is
 * backed by a freshly built DayAdapter that shares this adapter's context, selected date and
 * future-date setting.
 */
package calendar

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.delegate.TaggedDelegate
import java.util.Calendar
import emmo.diary.app.R

internal class MonthAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    lateinit var context: Context
    var allowFuture: Boolean = false
    lateinit var selectedCal: Calendar

    /**
     * Position p is the p-th month after January of 1970, so the current month sits at (year -
     * 1970) * 12 + zero-based month, and the extra 1200 items reach 100 years beyond it.
     */
    override fun getItemCount(): Int {
        val yearOffset = (Calendar.getInstance().get(Calendar.YEAR) - 1970) * 12
        val monthOffset = Calendar.getInstance().get(Calendar.MONTH) + 1
        return yearOffset + monthOffset + 1200
    }

    override
    fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as MonthViewHolder
        val totalMonths = position + 1
        val year = totalMonths / 12 + 1970
        val zeroBasedMonth = totalMonths % 12

        val cal = Calendar.getInstance()
        cal.set(Calendar.YEAR, year)
        // The value here is one-based and shifted back, and when totalMonths is a multiple of 12
        // it becomes -1, which lenient Calendar rolls to December of the previous year; for
        // example, position 11 gives year 1971 and month -1, which resolves to December 1970.
        cal.set(Calendar.MONTH, zeroBasedMonth - 1)
        cal.set(Calendar.DAY_OF_MONTH, 1)

        val adapter = vh.adapter
        val viewCtx = adapter.context
        val layoutManager = GridLayoutManager(viewCtx, 7)
        vh.dayGrid.layoutManager = layoutManager
        val selCal = adapter.selectedCal
        val selector = TaggedDelegate(adapter, 12)
        val daysAdapter = DayAdapter().apply {
            context = viewCtx
            monthCal = cal
            selectedCal = selCal
            allowFuture = adapter.allowFuture
            this.year = cal.get(Calendar.YEAR)
            month = cal.get(Calendar.MONTH)
            firstDayOffset = cal.get(Calendar.DAY_OF_WEEK) - 1
            dateSelector = selector
        }
        vh.dayGrid.adapter = daysAdapter
    }

    override
    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.recycler_list_2, parent, false)
        return MonthViewHolder(this, view)
    }
}
