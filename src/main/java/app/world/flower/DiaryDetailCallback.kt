/*
 * Acts as a two-argument callback for the diary detail screen, and the kind given at construction
 * fixes what it does. Kind 0 passes a user id and a string flag to the view model's toggleFlag.
 * Kind 1 binds a Diary into a DiaryView and sets up its emoji image. Any other kind sends a like
 * toggle for the activity's current server id. Each branch casts its untyped arguments, so a
 * caller passing the wrong types fails with a ClassCastException.
 */
package app.world.flower

import androidx.lifecycle.lifecycleScope
import app.callbacks.ActionCallback
import app.util2.setClickAction
import app.view.thumbnail.ProviderFactory
import emmo.diary.app.R
import emmo.diary.app.activity.world.DiaryDetailActivity
import emmo.diary.app.entity.db.Diary
import emmo.diary.app.view.DiaryView
import kotlinx.coroutines.launch

class DiaryDetailCallback(
    private val activity: DiaryDetailActivity,
    private val kind: Int
) : (Any?, Any?) -> Unit {

    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val userId = p1 as String
                val isLink = p2 as String
                activity.viewModel.toggleFlag(userId, isLink, ProviderFactory(27))
            }

            1 -> {
                val emojiHeader = p1 as DiaryView
                val localDiary = p2 as Diary
                emojiHeader.setIsViewMode(true)
                emojiHeader.setTodoStateEditable(false)
                // Binding runs as a coroutine in the activity's lifecycle scope, and the emoji
                // setup below does not wait for it to finish.
                activity.lifecycleScope.launch {
                    emojiHeader.bindDiary(localDiary)
                }

                val imageView = emojiHeader.emjImageView

                if (localDiary.hasEmojiInfo()) {
                    imageView.isEnabled = true
                    imageView.isFocusable = true
                    val emoji = localDiary.emjDescribe
                    // A null or blank description falls back to the generic emoji label.
                    imageView.contentDescription = if (emoji == null) {
                        activity.getString(R.string.diary_item_emoji)
                    } else if (emoji.isBlank()) {
                        activity.getString(R.string.diary_item_emoji)
                    } else {
                        emoji
                    }

                    imageView.setClickAction {
                        activity.toastEmojiCaption(emojiHeader, localDiary)
                    }
                } else {
                    // Without emoji info, the listener, clickability and label are all cleared, so
                    // the image neither reacts to taps nor is announced.
                    imageView.setOnClickListener(null)
                    imageView.setClickable(false)
                    imageView.contentDescription = null
                }
            }

            else -> {
                val flagType = p1 as Int
                val data = p2 as Boolean
                val serverId = activity.serverId
                // No request is sent while the server id is empty.
                if (serverId.isNotEmpty()) {
                    // The state sent is the inverse of data: true gives "0" and false gives "1".
                    val likeState = if (data) "0" else "1"
                    activity.viewModel.toggleLike(
                        serverId,
                        likeState,
                        flagType,
                        ActionCallback(26, activity, serverId)
                    )
                }
            }
        }
    }
}
