/*
 * Nineteen themes, each with a background ARGB colour and a line colour, plus helpers that derive
 * lighter or darker shades of the background. The first four carry a line colour; the rest store
 * 0, which is fully transparent black. Every helper reads only bgColor and returns a new ARGB int
 * without changing the entry.
 */
package emmo.diary.app.constants

import android.graphics.Color

enum class ThemeType (var bgColor: Int,var lineColor:Int){
    THEME_1(Color.parseColor("#ECEDE4"), Color.parseColor("#DCDDD8")),
    THEME_2(Color.parseColor("#ECEDE4"), Color.parseColor("#BCD8DD")),
    THEME_3(Color.parseColor("#ECEDE4"), Color.parseColor("#C9E0CA")),
    THEME_4(Color.parseColor("#DDC7E1"), Color.parseColor("#E6DBE9")),
    THEME_5(Color.parseColor("#ECEDE4"), 0),
    THEME_6(Color.parseColor("#EEEBD7"), 0),
    THEME_7(Color.parseColor("#F2CAAA"), 0),
    THEME_8(Color.parseColor("#EDB5AA"), 0),
    THEME_9(Color.parseColor("#EDB8C8"), 0),
    THEME_10(Color.parseColor("#D2AFCF"), 0),
    THEME_11(Color.parseColor("#D8B5FF"), 0),
    THEME_12(Color.parseColor("#A3D6EF"), 0),
    THEME_13(Color.parseColor("#A9F1DF"), 0),
    THEME_14(Color.parseColor("#D2A8B3"), 0),
    THEME_15(Color.parseColor("#CADEB9"), 0),
    THEME_16(Color.parseColor("#708AA3"), 0),
    THEME_17(Color.parseColor("#9B8B99"), 0),
    THEME_18(Color.parseColor("#C5A9A3"), 0),
    THEME_19(Color.parseColor("#C5BF9B"), 0);

    // Background colour with each RGB channel scaled to 90%, alpha kept
    fun getLightColor(): Int {
        var startColor=bgColor
        // E.g. a channel of 0xEC (236) becomes 236*0.9 = 212.4, truncated to 212.
        return Color.argb(Color.alpha(startColor),
            (((startColor shr 16) and 0xFF)*0.9).toInt(),
            (((startColor shr 8) and 0xFF)*0.9).toInt(),
            ((startColor and 0xFF)*0.9).toInt())
    }

    /**
     * Converts bgColor to HSV, lowers saturation and raises value by the same factor; HSVToColor
     * clamps out-of-range values, and the result is fully opaque.
     */
    fun lighten(lighten:Float):Int{
        val hsv = floatArrayOf(0f, 0f, 0f)
        Color.RGBToHSV((bgColor shr 16) and 0xFF, (bgColor shr 8) and 0xFF, (bgColor and 0xFF), hsv)
        hsv[1] *= 1 - lighten
        hsv[2] *= 1 + lighten
        return Color.HSVToColor(hsv)
    }

    /**
     * Same shade as the one-argument lighten, but alpha comes from a 0..1 fraction, e.g. 0.5 gives
     * (255*0.5).toInt() = 127.
     */
    fun lighten(lighten:Float,alpha:Double):Int{
        val hsv = floatArrayOf(0f, 0f, 0f)
        Color.RGBToHSV((bgColor shr 16) and 0xFF, (bgColor shr 8) and 0xFF, (bgColor and 0xFF), hsv)
        hsv[1] *= 1 - lighten
        hsv[2] *= 1 + lighten
        return Color.HSVToColor((255*alpha).toInt(),hsv)
    }

    /**
     * Reverse of lighten: raises saturation and lowers value, so darken 0.2 keeps 80% of the
     * value.
     */
    fun darken(darken:Float):Int{
        val hsv = floatArrayOf(0f, 0f, 0f)
        Color.RGBToHSV((bgColor shr 16) and 0xFF, (bgColor shr 8) and 0xFF, (bgColor and 0xFF), hsv)
        hsv[1] *= 1 + darken
        hsv[2] *= 1 - darken
        return Color.HSVToColor(hsv)
    }

    // Background colour with alpha and each RGB channel scaled to 90%
    fun getLightColorA(): Int {
        var startColor=bgColor
        // An opaque background's alpha of 255 becomes 229, so the result is slightly translucent.
        return Color.argb(
            (((startColor shr 24) and 0xFF)*0.9).toInt(),
            (((startColor shr 16) and 0xFF)*0.9).toInt(),
            (((startColor shr 8) and 0xFF)*0.9).toInt(),
            ((startColor and 0xFF)*0.9).toInt())
    }
}
