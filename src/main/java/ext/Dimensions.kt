package ext

import android.content.res.Resources

/** Dp to whole pixels at the device density (truncated). */
fun Int.dp(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()

fun Float.dp(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()
