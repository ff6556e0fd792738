package ext

import android.content.Context
import app.util.ArrayUtils

// Extension forms of the toast and dp statics, as the screens call them.

fun Context.showToast(text: CharSequence?) = ArrayUtils.showToast(this, text)

fun Context.showToast(resId: Int) = ArrayUtils.showToast(this, resId)

/** [dp] in pixels at this context's density, rounded to the nearest pixel. */
fun Context.dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()
