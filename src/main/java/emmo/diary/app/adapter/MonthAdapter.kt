/*
 * Shows a grid of months, each with its name and a nested seven-column day grid fed by a
 * DayAdapter with that month's Emj map. Each month gets a position derived from the year position.
 * That position goes to the shared YearAdapter listener both when the card is clicked and when the
 * day grid is tapped. The same listener is also passed down to each DayAdapter.
 */
package emmo.diary.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import emmo.diary.app.R
import emmo.diary.app.entity.db.Emj
import emmo.diary.app.model.Month

import java.util.Calendar

import kotlin.math.abs

class MonthAdapter(
    context: Context, data: List<Month>,
    yearPosition: Int, map: Map<String, Map<Int, Emj>>,
    listener: YearAdapter.OnMonthChooseListener?
) : RecyclerView.Adapter<MonthAdapter.MyHolder>(), View.OnClickListener {
    private val mContext: Context = context
    private val mData: List<Month> = data
    private val mListener: YearAdapter.OnMonthChooseListener? = listener
    private val mYearPos: Int = yearPosition
    private val mMap: Map<String, Map<Int, Emj>> = map

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_month, parent, false)
        return MyHolder(view)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val month = mData[position]
        // Example: yearPosition 3 and position 1 give monthPos 7. The value is stored in the tag
        // so the single onClick shared by all cards can read it back.
        val monthPos = mYearPos * 2 + position
        holder.setContent(month, monthPos)
        holder.itemView.tag = monthPos
        holder.itemView.setOnClickListener(this)
        //在rvDay上轻点（移动不超过5像素）也视为选择该月
        var startX = 0f
        var startY = 0f
        holder.rvDay.setOnTouchListener { v: View?, event: MotionEvent ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                startX = event.x
                startY = event.y
            } else if (event.action == MotionEvent.ACTION_UP) {
                //只响应手指抬起事件
                if (v?.id != 0 && abs(startX - event.x) <= 5f && abs(startY - event.y) <= 5f) {
                    mListener?.onMonthChoose(monthPos)
                }
            }
            // Returning false leaves the event unconsumed, so the day grid can still scroll and
            // its cells still receive it.
            return@setOnTouchListener false
        }
    }

    override fun onClick(v: View?) {
        val monthPos = v?.tag as Int
        mListener?.onMonthChoose(monthPos)
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvMonth: TextView
        var rvDay: RecyclerView

        init {
            tvMonth = itemView.findViewById(R.id.item_month_tv_month)
            rvDay = itemView.findViewById(R.id.item_month_rv_day)
        }

        fun setContent(item: Month, monthPos: Int) {
            // item.month is zero-based, matching both the string array index and Calendar.MONTH.
            tvMonth.text = mContext.resources.getStringArray(R.array.month_array)[item.month]

            //获取月1号的星期
            rvDay.layoutManager = GridLayoutManager(mContext, 7)
            val ca = Calendar.getInstance()
            //月份是从0开始的
            ca.set(Calendar.YEAR, item.year)
            ca.set(Calendar.MONTH, item.month)
            ca.set(Calendar.DAY_OF_MONTH, 1)
            // DAY_OF_WEEK runs from 1 (Sunday) to 7, so weekPos1 is the column of the 1st,
            // counting Sunday as 0.
            val weekPos1 = ca[Calendar.DAY_OF_WEEK] - 1

            val dayAdapter =
                DayAdapter(
                    mContext, weekPos1, item.dayCnt, monthPos, item.month,
                    mMap[item.getYearMonthStr()] ?: mutableMapOf(), mListener
                )
            rvDay.adapter = dayAdapter
        }
    }
}
