package ui

/** One media-wall layout: gap between columns and side inset (both dp) and the column count. */
data class WallLayout(val spacing: Float, val horizontalInset: Float, val columns: Int)
