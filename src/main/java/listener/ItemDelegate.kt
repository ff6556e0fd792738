package listener

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** Creates and binds the rows of one view type inside a multi-type adapter. */
interface ItemDelegate {
    fun createViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder

    fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?)

    fun bindWithPayloads(holder: RecyclerView.ViewHolder, position: Int, item: Any?, payloads: MutableList<Any>) {
        bindViewHolder(holder, position, item)
    }

    fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {}

    fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {}

    fun onViewRecycled(holder: RecyclerView.ViewHolder) {}

    fun onFailedToRecycleView(holder: RecyclerView.ViewHolder) {}
}
