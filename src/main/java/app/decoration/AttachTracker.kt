package app.decoration

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Keeps the attach-state listeners it put on recycler views, so they can all be taken off again. */
class AttachTracker {
    val listeners = LinkedHashMap<RecyclerView, View.OnAttachStateChangeListener>()
    val holder = Holder()

    /** The view the tracked decoration currently draws for. */
    class Holder {
        var target: View? = null
    }

    /** Forgets the tracked view. */
    fun clearAll() {
        holder.target = null
    }
}
