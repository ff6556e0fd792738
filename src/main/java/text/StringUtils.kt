package text

import android.content.Context
import app.util.ArrayUtils

/** Text checks shared by the app. */
object StringUtils {

    /** True for null, empty or whitespace-only text. */
    @JvmStatic
    fun isBlank(text: CharSequence?): Boolean = text.isNullOrBlank()

    @JvmStatic
    fun isNullOrEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()

    /** [path], or [fallback] when there is none. */
    @JvmStatic
    fun resolvePath(path: String?, fallback: String): String = path ?: fallback

    @JvmStatic
    fun showToast(context: Context, text: CharSequence?) = ArrayUtils.showToast(context, text)
}
