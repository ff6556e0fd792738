/*
 * Runs one entry of a comment's long-press menu: mode 0 copies the comment text to the clipboard
 * and confirms with a toast, while every other mode hands the record to the adapter's onMenuClick
 * callback.
 */
package emmo.diary.app.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import app.util.ArrayUtils
import emmo.diary.app.R
import app.content.CommentRecord

class CopyOrCallbackAction(
    val owner: FeedItemAdapter,
    val item: CommentRecord,
    val mode: Int
) : () -> Unit
{

    override fun invoke() {
        when (mode) {
            0 -> {
                val context = owner.context
                val content = item.content
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("text", content)
                clipboard.setPrimaryClip(clip)
                ArrayUtils.showToast(owner.context, R.string.d_icon)
            }
            else -> {
                val handler = owner.onMenuClick
                // With no onMenuClick set, the menu choice is silently dropped.
                if (handler == null) {
                    return
                }
                handler.invoke(item)
            }
        }
    }
}
