/*
 * Tells DiffUtil how to compare list items of four model classes, with the constructor's type
 * choosing the class both methods cast to: 0 MessageRecord, 1 PWFurnitureListEntry, 2 EMPal and
 * anything else CommentRecord. Identity uses a key field, while content equality uses each class's
 * equals.
 */
package emmo.diary.app.adapter

import androidx.recyclerview.widget.DiffUtil
import app.content.CommentRecord
import app.net.result.EMPal
import app.net.result.MessageRecord
import app.net.result.PWFurnitureListEntry

class DiffItemCallback<T : Any>(val type: Int) : DiffUtil.ItemCallback<T>() {

    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
        return when (type) {
            0 -> {
                val oldData = oldItem as MessageRecord
                val newData = newItem as MessageRecord
                oldData.uniqueKey() == newData.uniqueKey()
            }
            1 -> {
                val oldData = oldItem as PWFurnitureListEntry
                val newData = newItem as PWFurnitureListEntry
                oldData.getLabel() == newData.getLabel()
            }
            2 -> {
                val oldData = oldItem as EMPal
                val newData = newItem as EMPal
                // Either id matching is enough, so an old entry with id 5 and userId 9 and a new
                // one with id 7 and userId 9 count as the same item and are then compared for
                // content.
                oldData.id == newData.id || oldData.userId == newData.userId
            }
            else -> {
                val oldData = oldItem as CommentRecord
                val newData = newItem as CommentRecord
                oldData.commentId == newData.commentId
            }
        }
    }

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
        return when (type) {
            0 -> (oldItem as MessageRecord) == (newItem as MessageRecord)
            1 -> (oldItem as PWFurnitureListEntry) == (newItem as PWFurnitureListEntry)
            2 -> (oldItem as EMPal) == (newItem as EMPal)
            else -> (oldItem as CommentRecord) == (newItem as CommentRecord)
        }
    }
}
