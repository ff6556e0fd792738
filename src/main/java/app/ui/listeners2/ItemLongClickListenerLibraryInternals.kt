// Kind 0 of ItemLongClickListener: decompiled library internals (the recycler adapter helper's item
// long-click dispatch, GridSpanAdapter being its renamed adapter class). No caller in this tree
// constructs kind 0; kept out of the build.
package app.ui.listeners2

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal fun ItemLongClickListener.onLongClickLibraryInternals(view: View): Boolean {
        when (this.kind) {
            0 -> {
                val adapterPosition = (this.target as RecyclerView.ViewHolder).bindingAdapterPosition
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    val adapter = this.data as GridSpanAdapter
                    val onItemLongClickListener = adapter.onItemLongClickListener
                    if (onItemLongClickListener != null) {
                        return onItemLongClickListener.onItemLongClick(adapter, view, adapterPosition)
                    }
                    // Returning false leaves the long press unconsumed when no listener is set.
                    return false
                }
                return false
            }

        }
        return false
}
