/*
 * Handles the result of a WebView script in one of two ways, chosen by kind. Kind 0 ignores the
 * result and runs the stored no-argument function. Any other kind treats the target as a
 * MembershipPromotionActivity and copies text to the clipboard, then shows a toast. The target
 * must match the kind, or the cast fails.
 */
package app.gamerank

import android.content.ClipData
import android.content.ClipboardManager
import android.webkit.ValueCallback
import app.util.ArrayUtils
import emmo.diary.app.activity.setting.MembershipPromotionActivity
import org.json.JSONArray
import emmo.diary.app.R

internal class ClipboardCallback(
    private val target: Any?,
    private val kind: Int,
) : ValueCallback<String?> {
    override fun onReceiveValue(result: String?) {
        when (kind) {
            0 -> (target as Function0<*>?)?.invoke()
            else -> {
                val activity = target as MembershipPromotionActivity
                // The result can arrive after the screen has started closing, so nothing is copied
                // or shown then.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    // The script result arrives JSON-encoded; unwrap it before use.
                    val value = runCatching { JSONArray("[$result]").getString(0) }.getOrNull()
                    // Only a value starting with '#' is copied. Unparseable or other values fall
                    // back to the default string. For example, the raw result "\"#A1\"" unwraps to
                    // #A1 and is kept.
                    val text = value?.takeIf { it.startsWith('#') } ?: activity.getString(R.string.clipboard_default_text)
                    val clipboard = activity.getSystemService("clipboard") as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
                    ArrayUtils.show(activity, R.string.toast_copied)
                }
            }
        }
    }
}
