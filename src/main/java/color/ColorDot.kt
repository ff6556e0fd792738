package color

/**
 * One swatch in a colour picker row: the colour, and whether its check mark shows.
 */
data class ColorDot(
    val color: Int,
    val visible: Boolean,
)
