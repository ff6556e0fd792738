package app.util

import android.content.res.Resources
import android.util.TypedValue

/** Converts dimensions to pixels, and gives the current time. */
object DensityUtils {

    /** [value] in [unit] (a TypedValue.COMPLEX_UNIT_*, 1 = dp) as pixels. */
    @JvmStatic
    fun toPx(value: Number, unit: Int): Float =
        TypedValue.applyDimension(unit, value.toFloat(), Resources.getSystem().displayMetrics)

    @JvmStatic
    fun applyDimension(value: Number, unit: Int): Float = toPx(value, unit)

    @JvmStatic
    fun toPixels(value: Number, unit: Int): Float = toPx(value, unit)

    @JvmStatic
    fun dpToPx(value: Number, unit: Int): Float = toPx(value, unit)

    @JvmStatic
    fun dpToPx(dp: Number): Float = toPx(dp, TypedValue.COMPLEX_UNIT_DIP)

    /** Current time in milliseconds. */
    @JvmStatic
    fun now(): Long = System.currentTimeMillis()

    @JvmStatic
    fun nowMillis(): Long = now()

    @JvmStatic
    fun currentTime(): Long = now()

    @JvmStatic
    fun defaultDate(): Long = now()

    @JvmStatic
    fun join(first: String, second: String): String = first + second
}
