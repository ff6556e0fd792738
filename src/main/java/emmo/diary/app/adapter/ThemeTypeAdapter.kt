/*
 * Binds one ThemeType swatch per row from an ItemThemeBinding inflated with the constructor's
 * context. The selected index in mSelectPos starts at 0 and is changed by setSelectPos, which
 * rebinds every row so the alpha values update. A row tap goes through setSelectPos before the
 * listener is told.
 */
package emmo.diary.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import emmo.diary.app.constants.ThemeType
import emmo.diary.app.databinding.ItemThemeBinding

/**
 * The legacy theme list: one swatch per ThemeType. The chosen one is drawn fully opaque, the others
 * faded; a tap selects it and tells the listener its position.
 */
class ThemeTypeAdapter(private val mContext: Context, private val mData: List<ThemeType>) :
    RecyclerView.Adapter<ThemeTypeAdapter.MyHolder>() {

    interface OnThemeChooseListener {
        fun onThemeChoose(position: Int)
    }

    private var mSelectPos = 0
    private var mListener: OnThemeChooseListener? = null

    /**
     * Any int is accepted: an index outside the list, such as -1, leaves every swatch faded.
     */
    fun setSelectPos(position: Int) {
        mSelectPos = position
        notifyDataSetChanged()
    }

    fun setOnThemeChooseListener(listener: OnThemeChooseListener) {
        mListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder =
        MyHolder(ItemThemeBinding.inflate(LayoutInflater.from(mContext), parent, false))

    override fun getItemCount(): Int = mData.size

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.binding.itemThemeTb.setColor(mData[position])
        holder.itemView.alpha = if (position == mSelectPos) 1f else 0.5f
        holder.itemView.setOnClickListener {
            // Read at tap time rather than captured at bind, since the row may have moved;
            // NO_POSITION means the row is leaving the list, so the tap is ignored.
            val pos = holder.bindingAdapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            setSelectPos(pos)
            mListener?.onThemeChoose(pos)
        }
    }

    class MyHolder(val binding: ItemThemeBinding) : RecyclerView.ViewHolder(binding.root)
}
