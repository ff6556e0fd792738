/*
 * Shows nine fixed mipmap images as item backgrounds in a RecyclerView and reports taps to a
 * listener whose type comes from MonthBgSelectDialog. The listener gets only the tapped position,
 * never the resource id, so the receiver must map that index back to this same order.
 */
package emmo.diary.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import emmo.diary.app.R
import emmo.diary.app.dialog.MonthBgSelectDialog

/**
 * 选择月份背景的Adapter
 */
class MonthBgAdapter(context: Context) : RecyclerView.Adapter<MonthBgAdapter.MyHolder>() {
    /**
     * The position passed to the listener indexes this list, so reordering the entries changes
     * what each index means to the receiver.
     */
    private val mData: MutableList<Int> = mutableListOf(
        R.mipmap.label_0, R.mipmap.label_1, R.mipmap.label_2,
        R.mipmap.label_3, R.mipmap.label_4, R.mipmap.label_5,
        R.mipmap.label_6, R.mipmap.label_7, R.mipmap.label_8)
    private val mContext: Context = context
    private var mListener: MonthBgSelectDialog.OnMonthBgSelectListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_month_bg, parent, false)
        return MyHolder(view)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.setContent(mData[position])
        holder.itemView.setOnClickListener {
            // The position is captured at bind time; the list never changes, so it stays correct.
            // Taps do nothing until a listener is set.
            mListener?.onMonthBgSelect(position)
        }
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var bgView: View = itemView.findViewById(R.id.item_month_bg_view)

        fun setContent(item: Int) {
            bgView.setBackgroundResource(item)
        }
    }

    fun setOnMonthBgSelectListener(listener: MonthBgSelectDialog.OnMonthBgSelectListener) {
        this.mListener = listener
    }
}
