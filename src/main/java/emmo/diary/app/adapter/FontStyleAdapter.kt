/*
 * Lists FontStyle entries for choosing one, showing each name in its own font with a free marker
 * and a selection icon. The selection is a single index, mSelectedPos, which only setSelectedPos
 * changes. A row click just reports its position to OnFontStyleChooseListener, so the icon moves
 * only when the caller answers with setSelectedPos. The adapter itself is the one click listener
 * for all rows and finds the position from each row's tag.
 */
package emmo.diary.app.adapter

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import emmo.diary.app.R
import emmo.diary.app.model.FontStyle
import emmo.diary.app.util.FontHelper

class FontStyleAdapter(private val mContext: Context, private val mData: List<FontStyle>) : RecyclerView.Adapter<FontStyleAdapter.MyHolder>(), View.OnClickListener {
    private var mListener: OnFontStyleChooseListener? = null
    /**
     * -1 matches no row, so nothing is marked selected until setSelectedPos is called.
     */
    private var mSelectedPos = -1

    interface OnFontStyleChooseListener {
        fun onFontStyleChoose(position: Int)
    }

    fun setOnFontStyleChooseListener(listener: OnFontStyleChooseListener) {
        mListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        return MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_font_style, parent, false))
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvName: TextView = itemView.findViewById(R.id.item_font_style_tv_name)
        var tvFree: TextView = itemView.findViewById(R.id.item_font_style_tv_free)
        var imgSelect: ImageView = itemView.findViewById(R.id.item_font_style_img_select)

        fun setContent(item: FontStyle) {
            tvName.text = item.name
            tvFree.visibility = if (item.isFree) View.VISIBLE else View.INVISIBLE
            // Both branches set a typeface, so a recycled row never keeps the previous item's
            // font; a null or empty path falls back to serif.
            if (!TextUtils.isEmpty(item.path)) {
                FontHelper.applyFont(tvName, item.path, item.isOriginal)
            } else {
                tvName.typeface = Typeface.SERIF
            }
        }
    }

    fun setSelectedPos(position: Int) {
        mSelectedPos = position
        // Rebinds every row so that the previously selected icon and the new one both update.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.setContent(mData[position])
        holder.imgSelect.setImageResource(if (position == mSelectedPos) R.mipmap.ic_select_s else R.mipmap.ic_select_n)
        // The tag carries the position to onClick, since one listener instance serves every row.
        holder.itemView.tag = position
        holder.itemView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Reads back the Int stored in onBindViewHolder; the selection is not changed here.
        val pos = v?.tag as Int
        mListener?.onFontStyleChoose(pos)
    }
}
