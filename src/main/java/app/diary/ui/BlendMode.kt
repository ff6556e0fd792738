package app.diary.ui

import android.graphics.Color
import emmo.diary.app.constants.ThemeType

/**
 * The two tones taken from the theme colour: LIGHTEN for panels and bubbles, DARKEN for accents,
 * tints and text on them.
 */
enum class BlendMode {
    LIGHTEN,
    DARKEN;

    fun resolveColor(): Int {
        val hsv = FloatArray(3)
        Color.colorToHSV(baseColor, hsv)
        if (this == LIGHTEN) {
            hsv[1] *= 1 - 0.3f
            hsv[2] = (hsv[2] * 1.3f).coerceAtMost(1f)
        } else {
            hsv[1] = (hsv[1] * 1.5f).coerceAtMost(1f)
            hsv[2] *= 1 - 0.5f
        }
        return Color.HSVToColor(Color.alpha(baseColor), hsv)
    }

    companion object {
        /** The theme colour both tones come from; the theme settings set it. */
        @JvmStatic
        var baseColor: Int = ThemeType.THEME_1.bgColor
    }
}
