/*
 * Lays out the day cells of a month grid: each Day is bound to an inflated item_day_diary cell
 * forced to a square, showing its date and an empty marker, or, when it has diaries, a
 * non-swipeable Banner of their emoji built with DiaryEmjAdapter. Taps and long presses go to the
 * optional MonthDiaryView listener, and long presses are forwarded only for days that have
 * diaries. The cell size is recomputed on every bind from resources and F.mDisplayWidth.
 */
package emmo.diary.app.adapter

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.youth.banner.Banner

import emmo.diary.app.F
import emmo.diary.app.R
import app.content.Day
import emmo.diary.app.model.Diary
import emmo.diary.app.util.FontHelper
import emmo.diary.app.view.MonthDiaryView

/**
 * The list is stored by reference and its size is read on every getItemCount, so any change to it
 * needs an adapter notification; a null listener makes taps and long presses do nothing.
 */
class DayDiaryAdapter(context: Context,
                      private val data: List<Day>,
                      val listener: MonthDiaryView.OnMonthDiaryActionListener?) : RecyclerView.Adapter<DayDiaryAdapter.MyHolder>() {

    private val mContext: Context = context

    override fun onCreateViewHolder(parent: ViewGroup,
                                    viewType: Int): MyHolder =
            MyHolder(
                    LayoutInflater.from(mContext).inflate(R.layout.item_day_diary, parent, false)
            )


    override fun getItemCount(): Int = data.size


    override fun onBindViewHolder(holder: MyHolder,
                                  position: Int) {
        val item = data[position]
        holder.setContent(item)

        val column = mContext.resources.getInteger(R.integer.diary_column_cnt)
        val span = mContext.resources.getDimensionPixelSize(R.dimen.x10)
        val vSpan = mContext.resources.getDimensionPixelSize(R.dimen.y8)
        //全屏宽度-item间横向间隔-item子view与屏幕间距
        val dayWidth: Int = (F.mDisplayWidth - span * 2 * (column + 2)) / column
        val params = RelativeLayout.LayoutParams(dayWidth, dayWidth)
        // Each cell then takes dayWidth plus 2*span across and dayWidth plus 2*vSpan down.
        params.setMargins(span, vSpan, span, vSpan)
        holder.itemView.layoutParams = params

        holder.itemView.setOnClickListener {
            if (listener != null) listener.onDayDiaryClick(item, holder.itemView)
        }

        // The handler always returns true, so the long press is consumed even on an empty day.
        holder.itemView.setOnLongClickListener {
            if (item.diaryList.isNotEmpty()) if (listener != null) listener.onDayDiaryLongClick(item, holder.itemView)
            true
        }
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imgEmpty: ImageView = itemView.findViewById(R.id.item_day_diary_img_empty)
        var tvDate: TextView = itemView.findViewById(R.id.item_day_diary_tv_date)
        var banner: Banner<Diary, DiaryEmjAdapter> = itemView.findViewById(R.id.item_day_diary_emj_banner)

        fun setContent(item: Day) {
            // The current day shows the today string instead of its number, with its own text size
            // resource.
            tvDate.text = if (item.isToday) mContext.resources.getString(R.string.today) else item.day.toString() + ""
            tvDate.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    mContext.resources.getDimension(if (item.isToday) R.dimen.today_text_size else R.dimen.day_text_size))

            // The date and the empty marker show only for days without diaries; the banner below
            // uses the opposite rule.
            imgEmpty.visibility = if (item.diaryList.isEmpty()) View.VISIBLE else View.INVISIBLE
            tvDate.visibility = if (item.diaryList.isEmpty()) View.VISIBLE else View.INVISIBLE
            FontHelper.applyFont(tvDate, "fonts/pwdnum.ttf", true)

            banner.visibility = if (item.diaryList.isEmpty()) View.INVISIBLE else View.VISIBLE

            // A new DiaryEmjAdapter is created on every bind, so a recycled cell never keeps a
            // previous day's diaries.
            banner.setAdapter(DiaryEmjAdapter(item.diaryList))
            // Swiping is disabled, so the banner moves only through its own scrolling, with a
            // scroll time of 300.
            banner.setUserInputEnabled(false)
            banner.setScrollTime(300)
        }
    }
}
