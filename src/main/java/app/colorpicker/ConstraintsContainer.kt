package app.colorpicker

/** Takes one RGB slider's value (channel 0 red, 1 green, 2 blue) into the picker. */
class ConstraintsContainer(private val picker: RgbColorPickerView, private val channel: Int) : (Int) -> Unit {

    override fun invoke(value: Int) {
        when (channel) {
            0 -> picker.red = value
            1 -> picker.green = value
            else -> picker.blue = value
        }
        picker.updateLabels()
        picker.updateGradients()
        picker.colorChangedListener?.invoke(picker.currentColor)
    }
}
