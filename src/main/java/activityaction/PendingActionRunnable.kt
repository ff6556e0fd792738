/*
 * Runs one of several actions chosen by the integer kind fixed at construction, casting target and
 * data to whatever that kind expects, so a wrong pairing fails with a ClassCastException when run
 * is called rather than at construction. Kind 0 opens the redeem dialog, kind 24 turns the diaries
 * of an ObjectBox query into attachment wrappers, and kinds 25 and 26 scroll a detail screen's
 * comment list to the comment whose id is pending as a highlight. The two scrolling kinds follow
 * one pattern: check that the pending id still matches data, find the comment's index by linear
 * search, add the counts of the adapters shown above it, scroll, and clear the pending id.
 */
package activityaction

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.DiaryDetailBinding
import app.binding.ReplyPageBinding
import app.content.AttachAttr
import app.content.CommentRecord
import app.content.InsAttachWrapper
import app.diary.ui.CallbackDispatcher
import app.sync2.DiaryDetailViewModel
import app.sync2.MoodViewModel
import app.world.flower.DiaryDetailRefreshCoroutine
import kotlin.coroutines.CoroutineContext
import coroutines.CoroutineLauncher
import emmo.diary.app.activity.setting.SettingsActivity
import emmo.diary.app.activity.world.DiaryDetailActivity
import emmo.diary.app.activity.world.EmmoDetailActivity
import emmo.diary.app.entity.db.Diary
import io.objectbox.query.Query

class PendingActionRunnable(
    val kind: Int,
    val target: Any?,
    val data: Any?
) : Runnable {

    override fun run() {
        when (kind) {
        // data may be null; it is passed straight to showRedeemDialog as a nullable String.
        0 -> {
            (target as SettingsActivity).showRedeemDialog(data as String?)
        }
        24 -> {
            @Suppress("UNCHECKED_CAST")
            val query = target as Query<Diary>
            // data must be a CallbackDispatcher whose first is a CoroutineContext and whose second
            // is an ArrayList of InsAttachWrapper; results accumulate in that list, one wrapper
            // per attachment, and a diary with an empty attachList adds nothing.
            query.forEach { entity ->
                val dispatcher = data as CallbackDispatcher
                val diary = entity as Diary
                // The context is checked through CoroutineLauncher.ensureActive once per diary,
                // before that diary's attachments are wrapped, not once per attachment.
                CoroutineLauncher.ensureActive(dispatcher.first as CoroutineContext)
                for (attach in diary.attachList as List<AttachAttr>) {
                    val wrapper = InsAttachWrapper(attach, diary)
                    (dispatcher.second as ArrayList<InsAttachWrapper>).add(wrapper)
                }
            }
        }
        25 -> {
            val activity = target as DiaryDetailActivity
            val submitting = activity.viewModel.commentSubmitting.value
            // Every guard must pass: no comment submission and no like in progress (a null value
            // counts as not in progress, since only true blocks), the activity not destroyed, and
            // the highlighted id still equal to data; otherwise the branch does nothing.
            if (submitting != true) {
                val liking = activity.viewModel.likeInProgress.value
                if (liking != true) {
                    val destroyed = activity.isDestroyed
                    if (!destroyed) {
                        val highlighted = activity.viewModel.highlightId.value
                        val commentId = data as String
                        if (highlighted == commentId) {
                            val adapter = activity.contentAdapter
                            val list = adapter.items
                            // Linear search for the comment's index, giving -1 when it is absent,
                            // in which case nothing scrolls and the highlight stays set. Every
                            // item must be a CommentRecord or the cast throws.
                            var position = 0
                            while (true) {
                                if (position >= list.size) {
                                    position = -1
                                    break
                                }
                                if ((list[position] as CommentRecord).commentId == commentId) {
                                    break
                                }
                                position++
                            }
                            if (position < 0) {
                                return
                            }
                            val itemCount = activity.headerAdapter.itemCount
                            // The content adapter sits after the header and comment adapters, so
                            // their counts shift its index: with 1 header item, 3 comment items
                            // and the match at 2, the list scrolls to 6.
                            val offset = itemCount + activity.commentAdapter.itemCount
                            val holder = activity.bindingHolder
                            val layoutManager =
                                (holder.requireBinding() as ReplyPageBinding).rv.layoutManager
                            val linearLayoutManager = layoutManager as? LinearLayoutManager
                            if (linearLayoutManager != null) {
                                // The item's top is placed a third of the way down the list, e.g.
                                // 500 pixels for a list 1500 pixels tall; with any other layout
                                // manager the scroll is skipped but the steps after it still run.
                                linearLayoutManager.scrollToPositionWithOffset(
                                    offset + position,
                                    (holder.requireBinding() as ReplyPageBinding).rv.height / 3
                                )
                            }
                            val highlight = activity.viewModel.highlightId
                            // The id is cleared only if it still matches, so a later run with the
                            // same data fails the equality guard and does nothing.
                            if (highlight.value == commentId) {
                                highlight.value = null
                            }
                            val job = activity.diaryListener
                            // Any earlier refresh job is cancelled before a new one is stored in
                            // diaryListener, so at most one refresh launched here is tracked at a
                            // time.
                            if (job != null) {
                                job.cancel(null)
                            }
                            adapter.setSelectedId(commentId)
                            val scope = activity.lifecycleScope
                            activity.diaryListener =
                                CoroutineLauncher.launch(scope, null, null, { DiaryDetailRefreshCoroutine(activity).invoke() }, 3)
                        }
                    }
                }
            }
        }
        26 -> {
            val activity = target as EmmoDetailActivity
            val destroyed = activity.isDestroyed
            if (!destroyed) {
                val highlighted = activity.viewModel.pendingTarget.value
                // data may be null here; if pendingTarget is also null the two match and the
                // search looks for a record with a null commentId.
                val commentId = data as String?
                if (highlighted == commentId) {
                    val list = activity.feedAdapter.items
                    var position = 0
                    while (true) {
                        if (position >= list.size) {
                            position = -1
                            break
                        }
                        if ((list[position] as CommentRecord).commentId == commentId) {
                            break
                        }
                        position++
                    }
                    if (position < 0) {
                        return
                    }
                    val holder = activity.bindingHolder
                    val layoutManager =
                        (holder.requireBinding() as DiaryDetailBinding).list.layoutManager
                    val linearLayoutManager = layoutManager as? LinearLayoutManager
                    if (linearLayoutManager != null) {
                        val itemCount = activity.userAdapter.itemCount
                        // Items from loadStateBinder and userAdapter come first: with 1 and 2 of
                        // them and the match at 4, the target position is 7.
                        val scrollPosition = activity.loadStateBinder.itemCount + itemCount + position
                        linearLayoutManager.scrollToPositionWithOffset(
                            scrollPosition,
                            (holder.requireBinding() as DiaryDetailBinding).list.height / 3
                        )
                    }
                    // Unlike kind 25, the pending target is cleared without rechecking it, and no
                    // refresh job is started.
                    activity.viewModel.pendingTarget.value = null
                    return
                }
            }
        }
        // Kinds 1-23, 27, 28 and above are decompiled library internals, kept in
        // PendingActionRunnableLibraryInternals.kt.
        }
    }
}
