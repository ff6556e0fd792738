package app.doodle

/** One cell of the bead grid, by column and row. */
data class ColorGridView(val column: Int, val row: Int)
