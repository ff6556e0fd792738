package app.sync2

import app.content.CommentRecord
import app.draw.ActionCallback
import emmo.diary.app.activity.world.EmmoDetailActivity

/** Send listener of the detail screen's reply dialog: posts the text on the emmo, replying to [comment] when it has an id. */
class ReplyResultHandler(
    private val kind: Int,
    private val activity: EmmoDetailActivity,
    private val comment: CommentRecord
) : (String, ActionCallback) -> Unit {
    override fun invoke(text: String, done: ActionCallback) {
        val emmoId = activity.emmoId ?: return done(false).let { }
        activity.viewModel.sendComment(emmoId, comment, text) { done(it) }
    }
}
