package theme

/** How a page background is painted (see EmmoBackground): a grid of lines, a grid of dots or a solid fill. */
sealed class BackgroundStyle {
    /** The fill colour under any lines or dots. */
    abstract val color: Int
}

data class LinesBackgroundDrawable(val backgroundColor: Int, val lineColor: Int) : BackgroundStyle() {
    override val color: Int get() = backgroundColor
}

data class ColorGridView(val backgroundColor: Int = 0xFFE9EDE6.toInt(), val lineColor: Int = 0xFFDFE6DC.toInt()) : BackgroundStyle() {
    override val color: Int get() = backgroundColor
    val dotColor: Int get() = lineColor
}

data class ColorPickerTab(override val color: Int) : BackgroundStyle()

typealias PresetBackground = LinesBackgroundDrawable
typealias CustomBackground = ColorGridView
typealias SolidBackground = ColorPickerTab
typealias LightState = LinesBackgroundDrawable
typealias DarkState = ColorGridView
typealias CustomState = ColorPickerTab
