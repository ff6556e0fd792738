/*
 * Shortcuts that read string, colour and string-array resources through the application context.
 * They also show or hide the soft keyboard for an activity's focused view, falling back to the
 * window's decor view when nothing has focus.
 */
package emmo.diary.library.expand

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import emmo.diary.app.F

private val context: Context get() = F.applicationContext

fun loadStringRes(resId: Int): String = context.getString(resId)

/**
 * Without this name, both string loaders would compile to the same JVM method.
 */
@JvmName("loadStringResOf")
fun Int.loadStringRes(): String = context.getString(this)

fun loadColorRes(resId: Int): Int = ContextCompat.getColor(context, resId)

fun loadArrayRes(resId: Int): Array<String> = context.resources.getStringArray(resId)

/** Shows the soft keyboard for the focused view. */
fun Activity.showKeyboard() {
    val view = currentFocus ?: window.decorView
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

fun Activity.hideKeyboard() {
    val view = currentFocus ?: window.decorView
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
}
