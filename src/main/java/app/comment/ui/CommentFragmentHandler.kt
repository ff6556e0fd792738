/*
 * Dispatches the comment list's UI events and view-model values by an integer kind. It reads and
 * writes the fragment's shared state: comments, currentPage, loadedPages, replyTarget and the
 * binding. A page result replaces the list when it is page 1 or lower, and appends to it
 * otherwise. Like updates change records in place and then resubmit the list. Deleting and sending
 * go through request, which launches in the view model's scope and hands failures to postError.
 */
package app.comment.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.viewModelScope
import app.content.BaseEntity
import app.content.CommentRecord
import app.diary.media.ShareUtils
import app.net.params.AddWorldCommentParams
import app.net.params.RemoveCommentParams
import app.sync.TaskRunnable
import app.util.ArrayUtils
import emmo.diary.app.R
import emmo.diary.app.activity.pal.PalWorldActivity
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.view.dialog.ConfirmDialogView
import kotlinx.coroutines.launch

/**
 * Callbacks of the comment list: kind 0 opens a commenter's world, 3 replies to a comment, 4 copies
 * its text, 5 deletes it, 6 sends the typed comment; 7, 8, 9, 1 and 2 observe the view model's
 * page, page-count, like/error, like-count and message values.
 */
class CommentFragmentHandler(
    private val fragment: CommentListFragment,
    private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        val f = fragment
        when (kind) {
            // An empty user id is passed on as null.
            0 -> PalWorldActivity.start(f.requireContext(), (value as String).ifEmpty { null })
            // Only Int entries are applied. A comment whose id is absent from the map keeps its
            // likes.
            1 -> (value as? Map<*, *>)?.let { counts ->
                forEachComment { if (counts[it.commentId] is Int) it.likes = counts[it.commentId] as Int }
            }
            2 -> (value as String?)?.takeIf { it.isNotEmpty() }?.let { ArrayUtils.showToast(f.requireContext(), it) }
            3 -> reply(value as CommentRecord)
            4 -> {
                val clipboard = f.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText("text", value as String))
                ArrayUtils.showToast(f.requireContext(), R.string.d_icon)
            }
            5 -> confirmDelete(value as CommentRecord)
            6 -> send()
            7 -> when (value) {
                is Pair<*, *> -> showPage(value.first as Int, value.second as List<*>)
                // The value false only hides the loading view. Refresh state and the list are left
                // as they are.
                false -> f.binding.loadingView.hide()
            }
            8 -> when (value) {
                is Int -> {
                    f.loadedPages = value
                    // Load-more stays on while the shown page is below the page count. For
                    // example, page 2 of 3 keeps it on, and page 3 of 3 turns it off.
                    f.binding.refreshLayout.setEnableLoadMore(f.currentPage < f.loadedPages)
                }
                is Pair<*, *> -> showPage(value.first as Int, value.second as List<*>)
            }
            9 -> if (value is Map<*, *>) {
                // Boolean entries are stored as the strings "1" or "0", and other entries are
                // skipped.
                forEachComment { if (value[it.commentId] is Boolean) it.isLike = if (value[it.commentId] == true) "1" else "0" }
            } else {
                // Any value that is not a map counts as an error message. A null message becomes
                // the network-error text in showError.
                showError(value as String?)
            }
        }
    }

    private fun forEachComment(update: (CommentRecord) -> Unit) {
        fragment.comments.filterIsInstance<CommentRecord>().forEach(update)
        fragment.adapter.submitList(fragment.comments.filterIsInstance<CommentRecord>())
        // Every row is redrawn because the records were changed in place, not replaced.
        fragment.adapter.notifyDataSetChanged()
    }

    private fun showPage(page: Int, records: List<*>) {
        val f = fragment
        val b = f.binding
        b.loadingView.hide()
        b.refreshLayout.finishRefresh()
        b.refreshLayout.finishLoadMore()
        // Page 1 or lower clears the list first, so a refresh replaces the comments. Later pages
        // append to them.
        if (page <= 1) f.comments.clear()
        f.comments.addAll(records.filterIsInstance<CommentRecord>())
        f.currentPage = page
        val list = f.comments.filterIsInstance<CommentRecord>()
        f.adapter.submitList(list)
        b.refreshLayout.setEnableLoadMore(f.currentPage < f.loadedPages)
        if (list.isEmpty()) b.loadStateView.showEmpty(message = f.getString(R.string.reply_hint)) else b.loadStateView.hide()
        val target = f.initialCommentId ?: return
        // The posted TaskRunnable gets the target id and its index, which is -1 when that comment
        // is not among the loaded records.
        b.recyclerView.post(TaskRunnable(target, list.indexOfFirst { it.commentId == target }, f))
    }

    private fun showError(message: String?) {
        val f = fragment
        val b = f.binding
        val text = message ?: f.getString(R.string.error_check_network)
        b.loadingView.hide()
        b.refreshLayout.finishRefresh(false)
        b.refreshLayout.finishLoadMore(false)
        // If nothing is loaded, the error takes the list's place, with a retry that reloads page
        // 1. Otherwise the comments stay and only a toast shows.
        if (f.comments.isEmpty()) {
            b.loadStateView.showError(message = text, onRetry = { f.loadComments(1) })
        } else {
            ArrayUtils.showToast(f.requireContext(), text)
        }
    }

    private fun reply(record: CommentRecord) {
        val f = fragment
        val edit = f.binding.editText
        // send reads replyTarget and clears it only after a successful post.
        f.replyTarget = record
        edit.hint = f.getString(R.string.reply_hint_2, ShareUtils.decodeUrl(record.userName))
        edit.requestFocus()
        (f.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(edit, 0)
    }

    private fun confirmDelete(record: CommentRecord) {
        val f = fragment
        val dialog = ConfirmDialogView(f.requireContext())
        dialog.setTitle(f.getString(R.string.delete))
        dialog.setContent(record.content)
        dialog.setLeftButtonText(f.getString(R.string.cancel))
        dialog.setRightButtonText(f.getString(R.string.delete))
        dialog.onRightClick = {
            request({ deleteWorldComment(RemoveCommentParams(record.commentId)) }) {
                // The comment is removed locally by id only after the server call succeeds.
                f.comments.removeAll { (it as? CommentRecord)?.commentId == record.commentId }
                f.adapter.submitList(f.comments.filterIsInstance<CommentRecord>())
                ArrayUtils.showToast(f.requireContext(), R.string.toast_comment_deleted)
            }
        }
        dialog.showDialog()
    }

    private fun send() {
        val f = fragment
        val edit = f.binding.editText
        // Input made only of whitespace counts as empty.
        val text = edit.text?.toString()?.trim().orEmpty()
        if (text.isEmpty()) {
            ArrayUtils.showToast(f.requireContext(), R.string.item_reply_content_empty_tip)
            return
        }
        val target = f.replyTarget
        // Without a reply target, all three reply fields are null.
        val params = AddWorldCommentParams(f.userWorldId, text, target?.commentId, target?.userId, target?.userName)
        // The send button is disabled until the request finishes, either way, provided the view
        // still exists.
        f.binding.icon.isEnabled = false
        request({ addWorldMessage(params) }, always = { f.binding.icon.isEnabled = true }) {
            edit.setText("")
            edit.hint = f.getString(R.string.say_something)
            f.replyTarget = null
            (f.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(edit.windowToken, 0)
            // Reloads from page 1 so the list is fetched again after posting.
            f.loadComments(1)
        }
    }

    /** Runs [call] in the view model's scope; [onSuccess] runs while the fragment still has its view. */
    private fun request(
        call: suspend EmmoDiaryApi.() -> BaseEntity<*>,
        always: () -> Unit = {},
        onSuccess: () -> Unit,
    ) {
        val f = fragment
        val vm = f.viewModel
        vm.viewModelScope.launch {
            val error: String? = try {
                val entity = ApiClient.create<EmmoDiaryApi>().call()
                // A non-zero code yields the server's msg. An exception yields an empty string.
                if (entity.code == 0) null else entity.msg
            } catch (e: Exception) {
                ""
            }
            // If the view is gone, nothing further runs: not always, not onSuccess, and no error
            // post.
            if (f.view == null) return@launch
            always()
            if (error == null) {
                onSuccess()
            } else {
                // An empty message, such as one from an exception, becomes the network-error text.
                vm.postError(error.ifEmpty { f.getString(R.string.error_check_network) })
            }
        }
    }
}
