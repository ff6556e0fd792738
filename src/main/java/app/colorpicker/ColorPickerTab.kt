package app.colorpicker

/** The colour picker's tabs: preset grid, hue/saturation spectrum, RGB sliders. */
enum class ColorPickerTab {
    GRID,
    SPECTRUM,
    SLIDER,
}
