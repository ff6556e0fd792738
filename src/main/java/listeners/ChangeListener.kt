/*
 * Dispatches a RecyclerView adapter's holder creation, binding and lifecycle callbacks to item
 * delegates chosen by view type. Creation and binding need a delegate and fail without one, while
 * lifecycle events skip a missing one.
 */
package listeners

import android.content.Context
import android.util.SparseArray
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import listener.ItemDelegate

/**
 * Multi-type list adapter: each view type is served by the delegate registered under it in
 * [delegates]; [itemTypeProvider] maps a position to its view type, and types without a
 * delegate fall back to [defaultDelegate].
 */
open class ChangeListener : BaseQuickAdapter<Any, RecyclerView.ViewHolder>() {
    @JvmField val delegates = SparseArray<ItemDelegate>()
    @JvmField var defaultDelegate: ItemDelegate? = null
    var itemTypeProvider: ((Int, List<Any>) -> Int)? = null
    /**
     * Both aliases read and write itemTypeProvider itself, so setting any of the three replaces
     * the same function.
     */
    var itemTypeResolver by ::itemTypeProvider
    var itemCallback by ::itemTypeProvider

    /**
     * Throws IllegalStateException when there is neither a delegate registered for the type nor a
     * default delegate.
     */
    private fun delegateFor(viewType: Int): ItemDelegate =
        delegates.get(viewType) ?: defaultDelegate ?: error("No delegate for view type $viewType")

    /**
     * Returns null instead of throwing, so lifecycle events for a type with no delegate are
     * skipped.
     */
    private fun delegateOf(holder: RecyclerView.ViewHolder): ItemDelegate? =
        delegates.get(holder.itemViewType) ?: defaultDelegate

    /**
     * Without a provider, every position is type 0.
     */
    override fun getItemViewType(position: Int, list: List<Any>): Int =
        itemTypeProvider?.invoke(position, list) ?: 0

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        delegateFor(viewType).createViewHolder(context, parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        delegateFor(holder.itemViewType).bindViewHolder(holder, position, item)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?, payloads: List<Any>) {
        // An empty payload list means a full rebind; otherwise the delegate gets a mutable copy of
        // the payloads.
        if (payloads.isEmpty()) onBindViewHolder(holder, position, item)
        else delegateFor(holder.itemViewType).bindWithPayloads(holder, position, item, payloads.toMutableList())
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        // The superclass handles the event before the delegate sees it.
        super.onViewAttachedToWindow(holder)
        delegateOf(holder)?.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        delegateOf(holder)?.onViewDetachedFromWindow(holder)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        delegateOf(holder)?.onViewRecycled(holder)
    }

    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
        // The delegate is only notified; the return value comes from the superclass.
        delegateOf(holder)?.onFailedToRecycleView(holder)
        return super.onFailedToRecycleView(holder)
    }

    /** Replaces the list; [onCommitted] runs once the new list is in place. */
    fun setItems(list: List<Any>, onCommitted: Runnable?) {
        submitList(list)
        // Runs on the calling thread right after submitList returns.
        onCommitted?.run()
    }
}
