/*
 * Lists every OutlineColor constant as a colored swatch, marks one as selected, and reports the
 * chosen color as a resolved color int. mSelectedPos is the only selection state. A tap sets it
 * and rebinds all items, while setCurrentColor sets it by matching a color int against each
 * constant's resource. Swatch fill comes from the constant's color resource, and the selection
 * marker's fill from the current theme.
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

import emmo.diary.library.expand.loadColorRes
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.constants.OutlineColor

/**
 * 选择框线颜色的Adapter
 */
class OutlineColorAdapter(context: Context) : RecyclerView.Adapter<OutlineColorAdapter.MyHolder>() {
    private val mData: Array<OutlineColor> = OutlineColor.values()
    private val mContext: Context = context
    /**
     * Index into mData of the marked swatch. It starts on the first constant, and -1 means no
     * marker is shown.
     */
    private var mSelectedPos: Int = 0
    private var mListener: OnOutlineColorSelectListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_outline_color, parent, false)
        return MyHolder(view)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.setContent(mData[position])
        // The first item gets triple spacing on its left and the last on its right. Example: if
        // x10 resolves to 10px, margins are 30/10 for the first item, 10/10 for middle items and
        // 10/30 for the last.
        val space = mContext.resources.getDimensionPixelSize(R.dimen.x10)
        val lp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        )
        lp.setMargins(
                if (position == 0) space * 3 else space, 0,
                if (position == itemCount - 1) space * 3 else space, 0
        )

        holder.imgSelect.visibility = if (position == mSelectedPos)
            View.VISIBLE
        else
            View.INVISIBLE
        holder.itemView.layoutParams = lp
        // The listener gets the resolved color of the tapped constant. notifyDataSetChanged then
        // rebinds every item, so the old marker hides and the new one shows.
        holder.itemView.setOnClickListener {
            this.mListener?.onOutlineColorSelect(
                    mContext.resources.getColor(mData[position].color)
            )
            mSelectedPos = position
            notifyDataSetChanged()
        }
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvColor: TextView = itemView.findViewById(R.id.item_outline_color_tv_color)
        var imgSelect: View = itemView.findViewById(R.id.item_outline_color_img_select)

        fun setContent(color: OutlineColor) {
            // Both casts require the layout backgrounds to be GradientDrawables, or binding throws
            // ClassCastException.
            val bgLabel = tvColor.background as GradientDrawable
            bgLabel.setColor(mContext.resources.getColor(color.color))
            val bgSelect = imgSelect.background as GradientDrawable
            bgSelect.setColor(F.mThemeType.lighten(0.1f, 0.6))
        }
    }

    interface OnOutlineColorSelectListener {
        fun onOutlineColorSelect(color: Int)
    }

    /**
     * Each constant's resource is resolved with loadColorRes and compared to the given int. If two
     * constants resolve to the same color, the first one in declaration order is chosen.
     */
    fun setCurrentColor(color: Int) {
        // No match leaves nothing selected (index -1)
        var selected: OutlineColor? = null
        for (c in mData) {
            if (loadColorRes(c.color) == color) {
                selected = c
                break
            }
        }
        mSelectedPos = mData.indexOf(selected)
        notifyDataSetChanged()
    }

    fun setOnOutlineColorSelectListener(listener: OnOutlineColorSelectListener) {
        this.mListener = listener
    }
}
