/*
 * Shows every CursorColor constant as a tappable swatch and keeps exactly one marked as selected.
 * Swatches are sized so ten fill a row of width F.mDisplayWidth. A tap resolves the constant's
 * color resource to a color int, reports it to the listener, moves the check mark and rebinds all
 * rows.
 */
package emmo.diary.app.adapter

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.constants.CursorColor

/**
 * CLASSNAME CursorColorAdapter
 * FUNCTION 游标色adapter
 */
class CursorColorAdapter(private val mContext: Context) : RecyclerView.Adapter<CursorColorAdapter.MyHolder>() {

    private var mListener: OnCursorColorSelectListener? = null
    private val mData: Array<CursorColor> = CursorColor.values()
    /**
     * Starts at 0, so the first constant shows as selected before any tap.
     */
    private var mSelectedPos = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_cursor_color, parent, false)

        return MyHolder(view)
    }

    override fun getItemCount(): Int = mData.size

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.setContent(mData[position])
        val padding  = mContext.resources.getDimensionPixelSize(R.dimen.x10)
        // Ten swatches plus their side margins leave 2×padding spare; with a width of 1080 and
        // padding 10, each swatch is (1080−220)/10 = 86, takes 106 with margins, and ten take
        // 1060.
        val width = (F.mDisplayWidth - padding * 2 * 11) / 10
        val padding2  = mContext.resources.getDimensionPixelSize(R.dimen.y12)
        val params = LinearLayout.LayoutParams(width, width)
        params.setMargins(padding, padding2, padding, padding2)
        holder.imgSelect.visibility = if (position == mSelectedPos) View.VISIBLE else View.INVISIBLE
        holder.itemView.layoutParams = params
        holder.itemView.setOnClickListener {
            // The listener is called before the selection moves; rebinding afterwards clears the
            // old check mark.
            mListener?.onCursorColorSelect(mContext.resources.getColor(mData[position].color))
            mSelectedPos = position
            notifyDataSetChanged()
        }
    }

    fun setOnCursorColorSelectListener(listener: OnCursorColorSelectListener) {
        mListener = listener
    }

    inner class MyHolder(item: View) : RecyclerView.ViewHolder(item) {
        var tvColor: TextView = item.findViewById(R.id.item_cursor_color_tv_color)
        var imgSelect: ImageView = item.findViewById(R.id.item_cursor_color_img_select)

        fun setContent(item: CursorColor) {
            // The cast requires the color view's background in item_cursor_color to be a
            // GradientDrawable, otherwise binding throws ClassCastException.
            val drawable =  tvColor.background as GradientDrawable
            drawable.setColor(mContext.resources.getColor(item.color))
        }
    }

    interface OnCursorColorSelectListener {
        fun onCursorColorSelect(color: Int)
    }
}
