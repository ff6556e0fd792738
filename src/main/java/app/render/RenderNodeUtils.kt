package app.render

import android.graphics.RenderNode

/** Helpers for the platform [RenderNode] that backgrounds record into (API 29+). */
object RenderNodeUtils {
    /** Places the node at the origin with the given size; callers then record into it. */
    @JvmStatic
    fun setSize(node: RenderNode, width: Int, height: Int) {
        node.setPosition(0, 0, width, height)
    }
}
