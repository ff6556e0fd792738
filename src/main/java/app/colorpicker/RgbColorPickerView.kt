/*
 * Builds a color from red, green and blue sliders, each from 0 to 255, with the red, green and
 * blue fields as the only state. Each bar gets its own ConstraintsContainer tagged with channel 0,
 * 1 or 2. The labels show the decimal values and a hex code, and setColor pushes a new color into
 * both the labels and the bar gradients. updateLabels and updateGradients both need to run after
 * any channel changes, to keep text, slider positions and gradient ends in step.
 */
package app.colorpicker

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import emmo.diary.app.R
import emmo.diary.app.view.colorpicker.GradientSeekBar

class RgbColorPickerView(context: Context) : LinearLayout(context, null, 0) {
    /**
     * Starts as opaque red.
     */
    var red = 255
    var green = 0
    var blue = 0

    var colorChangedListener: ((Int) -> Unit)? = null

    val redBar: GradientSeekBar
    val greenBar: GradientSeekBar
    val blueBar: GradientSeekBar
    val redText: TextView
    val greenText: TextView
    val blueText: TextView
    val hexText: TextView

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_rgb_color_picker, this, true)

        redBar = findViewById(R.id.seekbar_r)
        greenBar = findViewById(R.id.seekbar_g)
        blueBar = findViewById(R.id.seekbar_b)
        redText = findViewById(R.id.text_r_value)
        greenText = findViewById(R.id.text_g_value)
        blueText = findViewById(R.id.text_b_value)
        hexText = findViewById(R.id.text_hex)

        redBar.setOnValueChangedListener(ConstraintsContainer(this, 0))
        greenBar.setOnValueChangedListener(ConstraintsContainer(this, 1))
        blueBar.setOnValueChangedListener(ConstraintsContainer(this, 2))
        updateLabels()
        updateGradients()
    }

    /**
     * Each bar runs from its own channel at 0 to the same channel at 255, with the other two held
     * fixed, so the gradients must be rebuilt whenever any channel changes.
     */
    fun updateGradients() {
        redBar.setColorRange(
            Color.argb(255, 0, green, blue),
            Color.argb(255, 255, green, blue)
        )
        greenBar.setColorRange(
            Color.argb(255, red, 0, blue),
            Color.argb(255, red, 255, blue)
        )
        blueBar.setColorRange(
            Color.argb(255, red, green, 0),
            Color.argb(255, red, green, 255)
        )
    }

    fun updateLabels() {
        redText.setText(red.toString())
        greenText.setText(green.toString())
        blueText.setText(blue.toString())
        // Masking drops alpha so that six hex digits remain; for example, (255, 128, 0) shows
        // #FF8000.
        hexText.setText(String.format("#%06X", currentColor and 16777215))
        // A bar is only set when its value differs from the stored channel.
        if (redBar.getValue() != red) {
            redBar.setValue(red)
        }
        if (greenBar.getValue() != green) {
            greenBar.setValue(green)
        }
        if (blueBar.getValue() != blue) {
            blueBar.setValue(blue)
        }
    }

    val currentColor: Int
        get() = -16777216 or (red shl 16) or (green shl 8) or blue

    /**
     * Only the RGB channels are kept, so any alpha in the input is dropped.
     */
    fun setColor(i: Int) {
        red = Color.red(i)
        green = Color.green(i)
        blue = Color.blue(i)
        updateLabels()
        updateGradients()
    }

    fun setOnColorChangedListener(listener: (Int) -> Unit) {
        this.colorChangedListener = listener
    }
}
