package app.draw

// Branch of RecyclerScrollListener that is a decompiled library internal (androidx.recyclerview's fast scroller
// updating its thumbs on scroll). Nothing of the app constructs this mode and the library class it was written
// against is not in the tree, so this file stays on excluded-sources.txt.

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.x_2
import kotlin.math.min

internal fun RecyclerScrollListener.onScrolledLibraryInternals(recyclerView: RecyclerView, dx: Int, dy: Int) {
    val holder = host
    when (mode) {
            2 -> {
                holder as x_2
                val offsetX = recyclerView.computeHorizontalScrollOffset()
                val offsetY = recyclerView.computeVerticalScrollOffset()
                val rangeY = holder.s.computeVerticalScrollRange()
                val extentY = holder.r
                holder.t = rangeY - extentY > 0 && extentY >= holder.a
                val rangeX = holder.s.computeHorizontalScrollRange()
                val extentX = holder.q
                holder.u = rangeX - extentX > 0 && extentX >= holder.a
                // When neither axis passes the checks above, state is reset to 0 unless it is
                // already 0.
                if (!holder.t && !holder.u) {
                    if (holder.v != 0) {
                        holder.g(0)
                    }
                } else {
                    if (holder.t) {
                        val fy = extentY.toFloat()
                        // Worked example: extent 400, offset 600, range 2000 gives (200 + 600) *
                        // 400 / 2000 = 160. Line 308 then gives 400 * 400 / 2000 = 80.
                        holder.l = ((fy / 2.0f + offsetY) * fy / rangeY).toInt()
                        val scaledHeight = extentY * extentY / rangeY
                        holder.k = min(extentY, scaledHeight)
                    }
                    if (holder.u) {
                        val fx = extentX.toFloat()
                        holder.o = ((fx / 2.0f + offsetX) * fx / rangeX).toInt()
                        val scaledWidth = extentX * extentX / rangeX
                        holder.n = min(extentX, scaledWidth)
                    }
                    val state = holder.v
                    // g(1) is called only from state 0 or 1. Other states are left as they are.
                    if (state == 0 || state == 1) {
                        holder.g(1)
                    }
                }
            }
    }
}
