/*
 * Click handler over a PostListAdapter2 whose type picks the action: type 1, the secondary
 * constructor's default, passes the item's userId to onLikeClick and does nothing when it is null
 * or empty; every other type sends the item to onTapClick.
 */
package emmo.diary.app.adapter

import android.view.View
import app.content.CommentRecord

class ItemClickHandler(
	private val listener: PostListAdapter2,
	private val item: CommentRecord,
	private val type: Int,
) : (View) -> Unit {

	constructor(item: CommentRecord, listener: PostListAdapter2) : this(listener, item, 1)

	override fun invoke(view: View) {
		when (type) {
			0 -> {
				listener.onTapClick.invoke(item)
			}

			1 -> {
				if (item.userId.isNullOrEmpty()) return
				listener.onLikeClick.invoke(item.userId ?: "")
			}

			else -> {
				listener.onTapClick.invoke(item)
			}
		}
	}
}
