/*
 * Submits a reply typed into a dialog. The dialog is cast to WidgetSnapshotStore: its delegate
 * supplies the DiaryDetailActivity and its lock supplies the CommentRecord being replied to.
 */
package emmo.diary.app.view.dialog

import app.content.CommentRecord
import app.sync2.DiaryDetailViewModel
import app.util2.WidgetSnapshotStore
import emmo.diary.app.activity.world.DiaryDetailActivity

class ReplySubmitAction(val dialog: OnReplyListener) : (String, (Boolean) -> Any?) -> Unit {
    override fun invoke(content: String, complete: (Boolean) -> Any?) {
        val store: WidgetSnapshotStore = dialog as WidgetSnapshotStore
        val activity: DiaryDetailActivity = store.delegate as DiaryDetailActivity
        // Nothing is posted when the diary has no serverId or the text is blank.
        if (!(activity.serverId.length == 0 || content.isBlank())) {
            val record: CommentRecord = store.lock as CommentRecord
            // A non-empty commentId makes this a reply to that comment, and it is posted only if
            // the record is valid. An empty commentId posts a top-level comment.
            if (record.commentId.length > 0) {
                if (record.isValid) {
                    val vm: DiaryDetailViewModel = activity.viewModel as DiaryDetailViewModel
                    val postId: String = activity.serverId
                    // Content is trimmed before posting, and a missing userId is sent as an empty
                    // string.
                    vm.postComment(postId, content.trim(), record.commentId, record.userId ?: "", record.userName)
                }
            } else {
                (activity.viewModel as DiaryDetailViewModel).postComment(activity.serverId, content.trim())
            }
        }
        // complete is always called with true, including when nothing was posted.
        complete.invoke(true)
    }

}
