/*
 * Lists years, where each row shows a year label and a two-column grid of that year's months
 * driven by a nested MonthAdapter. The emoji map and the month listener are handed to a new
 * MonthAdapter each time a row binds. Because of that, setEmjMap replaces the map and rebinds all
 * rows so the nested adapters are rebuilt with it.
 */
package emmo.diary.app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.entity.db.Emj
import emmo.diary.app.model.Year

class YearAdapter(
        private val mContext: Context,
        private val mData: List<Year>,
        private var mMap: Map<String, Map<Int, Emj>>
) : RecyclerView.Adapter<YearAdapter.MyHolder>() {

    private var mListener: OnMonthChooseListener? = null

    fun setEmjMap(map: Map<String, Map<Int, Emj>>) {
        // Bound rows keep the old map inside their MonthAdapter, so notifyDataSetChanged is
        // required to bind them again with the new one.
        mMap = map
        notifyDataSetChanged()
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvYear: TextView = itemView.findViewById(R.id.item_year_tv_year)
        var rvMonth: RecyclerView = itemView.findViewById(R.id.item_year_rv_month)

        @SuppressLint("SetTextI18n")
        fun setContent(item: Year, position: Int) {
            //设置年份
            tvYear.text = item.year.toString()

            // Takes the background from the label_bg typed array at index F.mMonthLabelPos, falls
            // back to label_3_ when that entry holds no resource, and recycles the array right
            // after reading it.
            tvYear.setBackgroundResource(
                    mContext.resources.obtainTypedArray(R.array.label_bg)
                            .let { ta -> ta.getResourceId(F.mMonthLabelPos, R.mipmap.label_3_).also { ta.recycle() } })

            //第一个月份为1月时才显示年份
            tvYear.visibility = if (item.months[0].month > 1) View.GONE else View.VISIBLE

            //设置月份
            rvMonth.layoutManager = GridLayoutManager(mContext, 2)
            // The listener is copied in when the row binds. A listener set after rows are bound
            // reaches those rows only once they are rebound.
            rvMonth.adapter = MonthAdapter(mContext, item.months, position, mMap, mListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_year, parent, false)
        return MyHolder(view)
    }

    override fun getItemCount(): Int = mData.size

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.setContent(mData[position], position)
    }

    fun setOnMonthChooseListener(listener: OnMonthChooseListener) {
        mListener = listener
    }

    interface OnMonthChooseListener {
        fun onMonthChoose(position: Int)
    }
}
