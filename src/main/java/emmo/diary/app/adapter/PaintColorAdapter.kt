/*
 * Shows PaintColor entries as columns, each with a top and a bottom swatch, and tracks one
 * selection as an item position plus a slot: 0 for top, 1 for bottom. Tapping a swatch moves the
 * selection, reports its color with fromBoard false, and rebinds all items. updateSelectedColor
 * writes an outside color into the selected slot of the list entry, rebinds that item and reports
 * the color with fromBoard true. Item size is derived from the display width.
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
import emmo.diary.app.constants.PaintColor

/**
 * 画笔颜色的Adapter
 */
class PaintColorAdapter(context: Context,
                        selectedPos: Int, selectedPosIn: Int) : RecyclerView.Adapter<PaintColorAdapter.MyHolder>() {

    /**
     * Entries are changed in place by updateSelectedColor, so later binds show the edited colors.
     */
    private val mData: List<PaintColor> = PaintColor.getPaintColorList()
    private val mContext: Context = context
    /**
     * Comes from the caller and indexes mData directly in updateSelectedColor, so it must be a
     * valid position before that is called.
     */
    private var mSelectedPos: Int = selectedPos
    /**
     * A value other than 0 or 1 shows no marker. In that case updateSelectedColor stores nothing
     * but still reports the bottom color.
     */
    private var mSelectedPosIn: Int = selectedPosIn //上，下颜色位置
    private var mListener: OnPaintColorSelectListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = LayoutInflater.from(mContext).inflate(
                R.layout.item_paint_color, parent, false)
        return MyHolder(view)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.setContent(mData[position])
        // Each column is one eighth of the display width after subtracting x85, using integer
        // division. Example: 1080px width and x85 = 85px give (1080 - 85) / 8 = 124, so the item
        // is 124×248 and each swatch 124×124.
        val width = (F.mDisplayWidth -
                mContext.resources.getDimensionPixelSize(R.dimen.x85)) / 8
        val space = mContext.resources.getDimensionPixelSize(R.dimen.x3)
        val lp = LinearLayout.LayoutParams(width, width * 2)
        lp.setMargins(
                if (position == 0) space * 3 else space, 0,
                if (position == itemCount - 1) space * 3 else space, 0
        )
        holder.itemView.layoutParams = lp
        holder.rlTop.layoutParams = LinearLayout.LayoutParams(width, width)
        holder.rlBottom.layoutParams = LinearLayout.LayoutParams(width, width)
        // A marker shows only on the item matching mSelectedPos and only in the slot matching
        // mSelectedPosIn, so at most one marker is visible.
        holder.imgSelectTop.visibility = if (position == mSelectedPos &&
                mSelectedPosIn == 0) View.VISIBLE else View.INVISIBLE
        holder.imgSelectBottom.visibility = if (position == mSelectedPos &&
                mSelectedPosIn == 1) View.VISIBLE else View.INVISIBLE
        // Selection is updated before the callback, so the position and slot passed to the
        // listener are already the adapter's current state.
        holder.rlTop.setOnClickListener {
            mSelectedPos = position
            mSelectedPosIn = 0
            mListener?.onPaintColorSelect(mData[position].topColor, mSelectedPos, mSelectedPosIn, false)
            notifyDataSetChanged()
        }
        holder.rlBottom.setOnClickListener {
            mSelectedPos = position
            mSelectedPosIn = 1
            mListener?.onPaintColorSelect(mData[position].bottomColor, mSelectedPos, mSelectedPosIn, false)
            notifyDataSetChanged()
        }
    }

    /**
     * 根据取色板里的颜色更新当前选中位置的颜色
     */
    fun updateSelectedColor(color: Int) {
        if (mSelectedPosIn == 0) {
            mData[mSelectedPos].topColor = color
        } else if (mSelectedPosIn == 1) {
            mData[mSelectedPos].bottomColor = color
        }
        // Only the selected item is rebound here, because the selection itself has not moved.
        notifyItemChanged(mSelectedPos)
        // Reports the color just stored, read back from the entry for the active slot.
        mListener?.onPaintColorSelect(
                if (mSelectedPosIn == 0) mData[mSelectedPos].topColor else mData[mSelectedPos].bottomColor,
                mSelectedPos, mSelectedPosIn, true)
    }

    fun setOnPaintColorSelectListener(listener: OnPaintColorSelectListener) {
        this.mListener = listener
    }

    interface OnPaintColorSelectListener {
        fun onPaintColorSelect(color: Int, selectedPos: Int, selectedPosIn: Int, fromBoard: Boolean)
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var rlTop: View = itemView.findViewById(R.id.item_paint_color_rl_top)
        var tvColorTop: TextView = itemView.findViewById(R.id.item_paint_color_tv_color_top)
        var imgSelectTop: View = itemView.findViewById(R.id.item_paint_color_img_select_top)
        var rlBottom: View = itemView.findViewById(R.id.item_paint_color_rl_bottom)
        var tvColorBottom: TextView = itemView.findViewById(R.id.item_paint_color_tv_color_bottom)
        var imgSelectBottom: View = itemView.findViewById(R.id.item_paint_color_img_select_bottom)

        /**
         * Swatches are filled straight from the entry's color ints, and both markers share the
         * same theme-derived tint; every background must be a GradientDrawable for these casts.
         */
        fun setContent(color: PaintColor) {
            val bgTop = tvColorTop.background as GradientDrawable
            bgTop.setColor(color.topColor)
            val bgSelectTop = imgSelectTop.background as GradientDrawable
            bgSelectTop.setColor(F.mThemeType.lighten(0.1f, 0.6))
            val bgBottom = tvColorBottom.background as GradientDrawable
            bgBottom.setColor(color.bottomColor)
            val bgSelectBottom = imgSelectBottom.background as GradientDrawable
            bgSelectBottom.setColor(F.mThemeType.lighten(0.1f, 0.6))
        }
    }
}
