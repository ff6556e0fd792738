package util

import android.content.Context
import app.util.ArrayUtils

/** Shows the string [resId] as a toast, the app's way (ArrayUtils). */
fun Context.showToast(resId: Int) = ArrayUtils.showToast(this, resId)
