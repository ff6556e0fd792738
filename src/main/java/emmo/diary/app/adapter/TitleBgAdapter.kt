/*
 * Lists nine label backgrounds and keeps one of them selected, shown through the item view's
 * selected state. A tap stores the position, rebinds all rows so only that row is selected, and
 * then tells OnTitleBgSelectListener.
 */
package emmo.diary.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import emmo.diary.app.R

class TitleBgAdapter(private val mContext: Context) : RecyclerView.Adapter<TitleBgAdapter.MyHolder>() {

    private var mListener: OnTitleBgSelectListener? = null

    private val mData = mutableListOf(R.mipmap.label_0, R.mipmap.label_1, R.mipmap.label_2, R.mipmap.label_3, R.mipmap.label_4, R.mipmap.label_5, R.mipmap.label_6, R.mipmap.label_7, R.mipmap.label_8)

    /**
     * A value of -1 means nothing is selected, so no row is marked until the first tap.
     */
    private var mSelectedPos: Int = -1

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var bgView: View = itemView.findViewById<View>(R.id.item_title_bg_view)

        fun setContent(item: Int) {
            bgView.setBackgroundResource(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view: View = LayoutInflater.from(mContext).inflate(R.layout.item_title_bg, parent, false)
        return MyHolder(view)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.setContent(mData[position])
        holder.itemView.isSelected = position == mSelectedPos
        holder.itemView.setOnClickListener {
            mSelectedPos = position
            // Rebinding every row clears the old mark. For example, choosing 2 and then 5 rebinds
            // row 2 with isSelected false and row 5 with true.
            notifyDataSetChanged()

            // The listener runs after the selection has been updated, and only if one has been
            // set.
            mListener?.onTitleBgSelect(position)
        }
    }

    fun setOnTitleBgSelectListener(listener: OnTitleBgSelectListener) {
        mListener = listener
    }

    interface OnTitleBgSelectListener {
        fun onTitleBgSelect(position: Int)
    }
}
