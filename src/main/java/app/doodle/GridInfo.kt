package app.doodle

import kotlin.math.floor

/** The bead grid over the doodle: [count] square cells of [cellSize] from the top-left origin. */
class GridInfo(val originX: Float, val count: Int, val originY: Float, val cellSize: Float) {

    /** The cell holding the point, or null outside the grid. */
    fun cellAt(x: Double, y: Double): ColorGridView? {
        if (cellSize <= 0f) return null
        val column = floor((x - originX) / cellSize).toInt()
        val row = floor((y - originY) / cellSize).toInt()
        if (column !in 0 until count || row !in 0 until count) return null
        return ColorGridView(column, row)
    }

    companion object {
        /** The grid sizes the size picker offers. */
        val validCounts = listOf(20, 32, 52)
    }
}
