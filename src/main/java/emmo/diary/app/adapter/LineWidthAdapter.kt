/*
 * Shows one square cell per LineWidth constant, each holding a dot sized to that width, and
 * highlights the cell whose pixel size equals the current line width. A tap reports the chosen
 * width in pixels to the listener and stores it as the new selection. It then rebinds every cell
 * so only the new one is highlighted. The selection is compared in pixels, so the width passed to
 * the constructor must come from the same dimension values.
 */
package emmo.diary.app.adapter

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.constants.LineWidth

class LineWidthAdapter(context: Context, lineWidth: Int) :
    RecyclerView.Adapter<LineWidthAdapter.MyHolder>() {
    private var mListener: OnLineWidthSelectListener? = null
    private val mContext: Context = context
    private val mData: Array<LineWidth> = LineWidth.values()
    private var mLineWidth: Int = lineWidth

    interface OnLineWidthSelectListener {
        fun onLineWidthSelect(lineWidth: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_line_width, parent, false)
        return MyHolder(view)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val lineWidth = mData[position]
        holder.setContent(lineWidth)

        //解析宽高（两侧都去掉5dp）
        var itemWidth =
            (F.mDisplayWidth - mContext.resources.getDimensionPixelSize(R.dimen.x225)) / 8
        val itemMargin = mContext.resources.getDimensionPixelSize(R.dimen.x5)
        holder.itemView.layoutParams = LinearLayout.LayoutParams(itemWidth, itemWidth).apply {
            setMargins(itemMargin, 0, itemMargin, 0)
        }

        //item是否选中
        (holder.tvWidth.background as GradientDrawable).setColor(
            mContext.resources.getColor(
                if (mLineWidth == mContext.resources.getDimensionPixelSize(lineWidth.width)) {
                    R.color.dark_pastel_blue
                } else {
                    R.color.black
                }
            )
        )

        holder.itemView.setOnClickListener {
            mListener?.onLineWidthSelect(mContext.resources.getDimensionPixelSize(lineWidth.width))
            mLineWidth = mContext.resources.getDimensionPixelSize(lineWidth.width)
            // A full rebind is needed because the cell that was highlighted before must turn black
            // again.
            notifyDataSetChanged()
        }
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvWidth: TextView = itemView.findViewById(R.id.item_line_width_tv_width)
        fun setContent(item: LineWidth) {
            // Sizing the dot to the width's own dimension lets each cell preview the stroke
            // thickness.
            tvWidth.layoutParams = LinearLayout.LayoutParams(
                mContext.resources.getDimensionPixelSize(item.width),
                mContext.resources.getDimensionPixelSize(item.width)
            )
        }
    }

    fun setOnLineWidthSelectListener(listener: OnLineWidthSelectListener) {
        mListener = listener
    }
}
