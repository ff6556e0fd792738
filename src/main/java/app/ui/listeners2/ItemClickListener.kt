/*
 * Routes a tap inside a RecyclerView row to the listeners kept on a GridSpanAdapter. Kind 0
 * reports a click on the whole item. Any other kind looks up a per-child listener by the tapped
 * view's id.
 */
package app.ui.listeners2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.click.ChildClickEntry
import app.util2.vibrateDevice

class ItemClickListener(
    private val holder: RecyclerView.ViewHolder,
    private val adapter: GridSpanAdapter,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (this.kind) {
            0 -> {
                // The position is NO_POSITION while the holder is being removed or an adapter
                // change is not yet laid out, and the tap is then dropped.
                val adapterPosition = holder.bindingAdapterPosition
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    adapter.onItemClickListener?.onItemClick(adapter, view, adapterPosition)
                }
            }

            else -> {
                val adapterPosition = holder.bindingAdapterPosition
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    val multiClickListener = adapter.childClickListeners
                    if (multiClickListener != null) {
                        // Only views whose id has an entry react; taps on other views get no
                        // vibration and no callback.
                        val onClickListener =
                            multiClickListener[view.id] as ChildClickEntry?
                        if (onClickListener != null) {
                            view.context.vibrateDevice()
                            // The child listener receives the item at this position, the tapped
                            // view and the index.
                            onClickListener.listener.onChildClick(adapter.getItem(adapterPosition), view, adapterPosition)
                        }
                    }
                }
            }
        }
    }
}
