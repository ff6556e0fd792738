package app.core.handler

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Intent
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * View lookups for the bindings (all four names are ViewBindings.findChildViewById), plus list
 * spacing, navigation and broadcast helpers shared by screens.
 */
object ViewFinder {

    @JvmStatic
    fun <T : View> findChildViewById(rootView: View, id: Int): T? = ViewBindings.findChildViewById(rootView, id)

    @JvmStatic
    fun <T : View> findView(rootView: View, id: Int): T? = ViewBindings.findChildViewById(rootView, id)

    @JvmStatic
    fun <T : View> find(rootView: View, id: Int): T? = ViewBindings.findChildViewById(rootView, id)

    @JvmStatic
    fun <T : View> findChildView(rootView: View, id: Int): T? = ViewBindings.findChildViewById(rootView, id)

    /** Vertical gap of [dp] between the items of a linear list. */
    @JvmStatic
    fun applySpacing(recyclerView: RecyclerView, dp: Int) = addSpacing(recyclerView, 0, dp)

    @JvmStatic
    fun addItemSpacing(recyclerView: RecyclerView, dp: Int) = addSpacing(recyclerView, 0, dp)

    /** Horizontal gap of [dp] between the items of a horizontal list. */
    @JvmStatic
    fun configure(recyclerView: RecyclerView, dp: Int) = addSpacing(recyclerView, dp, 0)

    @JvmStatic
    fun addGridSpacing(recyclerView: RecyclerView, horizontalDp: Int, verticalDp: Int) =
        addSpacing(recyclerView, horizontalDp, verticalDp)

    /**
     * Gaps between neighbours only (no outer margin): [horizontalDp] between columns or between the
     * items of a horizontal list, [verticalDp] between rows.
     */
    @JvmStatic
    fun addSpacing(recyclerView: RecyclerView, horizontalDp: Int, verticalDp: Int) {
        val density = recyclerView.resources.displayMetrics.density
        val h = (horizontalDp * density).toInt()
        val v = (verticalDp * density).toInt()
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.setEmpty()
                val position = parent.getChildAdapterPosition(view)
                if (position == RecyclerView.NO_POSITION) return
                when (val manager = parent.layoutManager) {
                    is GridLayoutManager -> {
                        val spanCount = manager.spanCount
                        val column = manager.spanSizeLookup.getSpanIndex(position, spanCount)
                        val row = manager.spanSizeLookup.getSpanGroupIndex(position, spanCount)
                        outRect.left = column * h / spanCount
                        outRect.right = h - (column + 1) * h / spanCount
                        if (row > 0) outRect.top = v
                    }
                    is LinearLayoutManager -> if (position > 0) {
                        if (manager.orientation == RecyclerView.HORIZONTAL) outRect.left = h else outRect.top = v
                    }
                    else -> if (position > 0) outRect.top = v
                }
            }
        })
    }

    @JvmStatic
    fun navigateTo(activity: Activity, target: Class<out Activity>) {
        activity.startActivity(Intent(activity, target))
    }

    /** Runs [block] off the main thread while keeping the broadcast alive until it ends. */
    @JvmStatic
    fun runOnHandler(receiver: BroadcastReceiver, context: CoroutineContext, block: suspend CoroutineScope.() -> Unit) {
        val pendingResult = receiver.goAsync()
        CoroutineScope(context).launch {
            try {
                block()
            } finally {
                pendingResult.finish()
            }
        }
    }
}
