/*
 * Forwards a click to the owning FeedAdapter: kind 0 calls its actionHandler, and any other kind
 * calls its itemClickListener; item must be non-null or `!!` throws.
 */
package emmo.diary.app.adapter

import android.view.View
import app.net.result.MessageRecord

class ItemClickHandler2(
    val owner:FeedAdapter,
    val item: MessageRecord?,
    val kind: Int
) :  (View) -> Unit {

    override fun invoke(view: View) {

        when (kind) {
            0 -> {
                val block = owner.actionHandler
                block.invoke(item!!)
            }

            else -> {
                owner.itemClickListener.invoke(item!!)
            }
        }
    }
}
