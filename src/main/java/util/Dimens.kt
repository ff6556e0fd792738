package util

import android.content.res.Resources

/** Dp to whole pixels at the device density (truncated). */
fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

fun dpToPx(dp: Int): Int = dpToPx(dp.toFloat())

@JvmName("intDpToPx")
fun Int.dpToPx(): Int = dpToPx(this.toFloat())
