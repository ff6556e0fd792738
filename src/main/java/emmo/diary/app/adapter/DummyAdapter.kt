/*
 * Binds each Dummy in the list to an inflated item_dummy row. setContent ignores the item, so
 * every row shows the layout exactly as it was inflated.
 */
package emmo.diary.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import emmo.diary.app.R
import emmo.diary.app.model.Dummy

class DummyAdapter(context: Context,
                   private val mDummyList: List<Dummy>) : RecyclerView.Adapter<DummyAdapter.MyHolder>() {

    private val mContext: Context = context

    override fun onCreateViewHolder(parent: ViewGroup,
                                    viewType: Int): MyHolder =
            MyHolder(
                    LayoutInflater.from(mContext).inflate(R.layout.item_dummy, parent, false)
            )

    override fun getItemCount(): Int = mDummyList.size

    override fun onBindViewHolder(holder: MyHolder,
                                  position: Int) {
        val item = mDummyList[position]
        holder.setContent(item)
    }

    inner class MyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The body is empty, so no field of the item reaches the view.
         */
        fun setContent(item: Dummy) {
        }
    }
}
