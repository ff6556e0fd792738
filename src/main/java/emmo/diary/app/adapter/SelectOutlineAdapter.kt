/*
 * Shows every Outline enum entry as an image item and reports the tapped index to a
 * SelectOutlineDialog.OnSelectOutlineListener. The data is fixed, so binding only sets each item's
 * image from its resId.
 */
package emmo.diary.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import emmo.diary.app.R
import emmo.diary.app.constants.Outline
import emmo.diary.app.dialog.SelectOutlineDialog

class SelectOutlineAdapter(private val mContext: Context) : RecyclerView.Adapter<SelectOutlineAdapter.MyHolder>() {

    private var mListener: SelectOutlineDialog.OnSelectOutlineListener? = null

    /**
     * Entries follow Outline's declaration order, so a reported position is an index into
     * Outline.values().
     */
    private val mData = Outline.values()

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imgEmj: ImageView = itemView.findViewById(R.id.item_select_outline_img_emj)

        fun setContent(item: Outline) {
            imgEmj.setImageResource(item.resId)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view: View = LayoutInflater.from(mContext).inflate(R.layout.item_select_outline, parent, false)
        return MyHolder(view)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.setContent(mData[position])

        // The lambda reads mListener only when a tap fires, so a listener set after binding still
        // receives taps. Taps are ignored while it is null.
        holder.itemView.setOnClickListener { mListener?.onSelectOutline(position) }
    }

    fun setOnSelectOutlineListener(listener: SelectOutlineDialog.OnSelectOutlineListener) {
        mListener = listener
    }
}
