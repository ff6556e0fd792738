/*
 * Spaces items in a RecyclerView through a private mode fixed at construction. The only public
 * constructor picks LEGACY mode with a ColorSelectRecyclerView as owner. In that mode every item
 * except the last gets a right gap of 4 converted by DensityUtils, while all other modes, and all
 * drawing, use RecyclerView's default behavior.
 */
package app.diary.ui

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.DensityUtils
import emmo.diary.app.view.ColorSelectRecyclerView

class MediaLayout private constructor(private val mode: Int, private val owner: Any) : RecyclerView.ItemDecoration() {

    constructor(listView: ColorSelectRecyclerView) : this(LEGACY, listView)

    companion object {
        private const val LEGACY = 0
        internal const val LEFT_RIGHT = 1
    }

    override fun getItemOffsets(rect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        when (mode) {
            LEGACY -> {
                // Spacing after every color except the last one
                val position = parent.getChildAdapterPosition(view)
                val listView = owner as ColorSelectRecyclerView
                // getAdapter()!! throws if no adapter is attached. A view whose adapter position
                // is unknown (-1) still gets the gap unless the list is empty.
                if (position != listView.getAdapter()!!.itemCount - 1) {
                    rect.right = DensityUtils.toPx(4, 1).toInt()
                }
            }
            else -> super.getItemOffsets(rect, view, parent, state)
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        when (mode) {
            else -> super.onDraw(canvas, parent, state)
        }
    }
}
