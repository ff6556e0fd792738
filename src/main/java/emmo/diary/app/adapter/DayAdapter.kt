/*
 * Draws one month's day grid inside a year view: mBlankCnt empty cells come first, then day
 * numbers 1 to mDayCnt. Each day can show an emoji looked up by day number in the map. A tap on
 * any cell, blank or not, reports only the month position to YearAdapter.OnMonthChooseListener,
 * not a day.
 */
package emmo.diary.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import emmo.diary.library.util.ImageLoaderUtil
import emmo.diary.library.util.NumberParser
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.entity.db.Emj
import emmo.diary.app.util.EmjUtil
import emmo.diary.app.util.GlideEngine

import java.io.File

/**
 * CLASSNAME DayAdapter
 * FUNCTION 日adapter
 */
class DayAdapter(private val mContext: Context, blankCtn: Int, dayCnt: Int, monthPos: Int, month: Int, map: Map<Int, Emj>, listener: YearAdapter.OnMonthChooseListener?) : RecyclerView.Adapter<DayAdapter.MyHolder>() {

    private val mDayCnt: Int = dayCnt                   //日数
    private val mBlankCnt: Int = blankCtn               //空白数
    private val mMonthPos: Int = monthPos
    private val mListener: YearAdapter.OnMonthChooseListener?
    private val mMap: Map<Int, Emj>
    private val mMonth: Int

    init {
        mListener = listener
        mMap = map
        mMonth = month
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_day, parent, false)

        return MyHolder(view)
    }

    /**
     * Blank cells and day cells share one grid; 3 blanks and 31 days give 34 cells.
     */
    override fun getItemCount(): Int = mDayCnt + mBlankCnt

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.setContent(position)

        val padding  = mContext.resources.getDimensionPixelSize(R.dimen.x164)
        val padding2  = mContext.resources.getDimensionPixelSize(R.dimen.x3)
        // The cell side is the width left after subtracting x164, divided by 14; the x3 margins on
        // each side come on top of that.
        val width = (F.mDisplayWidth - padding) / 14
        val params = RelativeLayout.LayoutParams(width, width)
        params.setMargins(padding2, padding2, padding2, padding2)
        holder.itemView.layoutParams = params
        holder.itemView.setOnClickListener{
            mListener?.onMonthChoose(mMonthPos)
        }
    }

    inner class MyHolder(item: View) : RecyclerView.ViewHolder(item) {
        var tvDay: TextView = item.findViewById(R.id.item_day_tv_date)
        var imgEmj: ImageView = item.findViewById(R.id.item_day_img_emj)

        fun setContent(position: Int) {
            // Days are numbered from the first non-blank cell: with 3 blanks, position 3 shows 1
            // and position 5 shows 3.
            tvDay.text = if (position < mBlankCnt) "" else (position + 1 - mBlankCnt).toString()
            // Reset on every bind so a recycled cell does not keep an emoji from another day.
            imgEmj.visibility = View.GONE
            // For blank cells the key is zero or negative; with 3 blanks, position 0 looks up −2,
            // which finds nothing unless the map has such a key.
            val emj: Emj? = mMap[position + 1 - mBlankCnt]
            if (emj != null) {
                imgEmj.visibility = View.VISIBLE
                // Type 0 treats path as a numeric index into the built-in images for mMonth; any
                // other type loads path as a file.
                if (emj.type == 0) {
                    ImageLoaderUtil.displayFromDrawable(EmjUtil.getEmjImgInArray(mContext, NumberParser.parseInt(emj.path.toString()), mMonth), imgEmj)
                } else {
                    GlideEngine.getInstance().loadPhoto2(mContext, File(emj.path), imgEmj)
                }
            }
        }
    }
}
