/*
 * Turns an hsv triple into a color int with alpha fixed at 255.
 */
package app.colorpicker

import android.graphics.Color

object HsvConverter {
    fun hsvToColor(hsv: FloatArray): Int {
        return Color.HSVToColor(255, hsv)
    }
}
