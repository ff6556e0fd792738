/*
 * Handles one-argument callbacks for the diary detail screen, and the kind given at construction
 * selects the action. Most kinds pass straight on to the activity or its view model for paging,
 * likes, rewards, replies, scrolling and adapter refreshes. Liking and rewarding require a login.
 * Kind 18 binds a loaded NetDiaryItem into the header, the comment adapters and the bottom bar.
 * Kind 19 fills the tipping stats and adjusts the list padding to match. The fallback submits a
 * comment list. Kinds 18 and 19 both set the list's bottom padding, so whichever runs later
 * decides it.
 */
package app.world.flower

import android.content.Intent
import android.view.View
import app.binding.ReplyPageBinding
import app.callbacks.ActionCallback
import app.content.CommentRecord
import app.AppBootstrap
import app.diary.media.UserSessionManager
import app.diary.net2.NetDiaryItem
import app.reflect.ActivityNavigator
import app.net.result.TippingListResult
import app.util.ArrayUtils
import app.util2.AppUtils2
import app.view.thumbnail.ProviderFactory
import emmo.diary.app.R
import emmo.diary.app.activity.diary.DiaryEditActivity
import emmo.diary.app.activity.login.JoinActivity
import emmo.diary.app.activity.world.DiaryDetailActivity
import emmo.diary.app.adapter.DiaryPayload
import emmo.diary.app.entity.db.Diary
import emmo.diary.app.view.dialog.ContentDialog
import emmo.diary.app.view.dialog.RewardAmountDialog
import emmo.diary.app.view.dialog.RewardType

class DiaryDetailClickHandler(
    private val activity: DiaryDetailActivity,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                activity.requestNextPage()
            }

            1 -> {
                // Nothing happens until detail data is loaded, not even the login redirect. Once
                // it is loaded, a logged-out user is sent to JoinActivity.
                val server = activity.viewModel.diaryDetailData.value ?: return
                if (!UserSessionManager.isLoggedIn()) {
                    ActivityNavigator.start(activity, JoinActivity::class.java, null)
                    return
                }
                val serverId = server.serverId.orEmpty()
                val currentlyLiked = server.isLiked()
                // The requested state is the inverse of the current one, so a liked diary is sent
                // false.
                activity.viewModel.setLikeState(serverId, !currentlyLiked, ProviderFactory(27))
            }

            2 -> {
                if (!UserSessionManager.isLoggedIn()) {
                    ActivityNavigator.start(activity, JoinActivity::class.java, null)
                    return
                }
                val targetServer = activity.viewModel.diaryDetailData.value
                // Rewarding one's own diary is silently ignored. If detail data is not loaded yet,
                // userId is null, this check fails and the dialog still opens.
                if (targetServer?.userId.isNullOrEmpty().not() && targetServer?.userId == AppBootstrap.currentUid) {
                    return
                }
                // Any open popup is dismissed first and the reward dialog is stored in its place,
                // so the next popup will dismiss it in turn.
                activity.menuPopup?.dismiss()
                val rewardDialog = RewardAmountDialog(activity.mContext, RewardType.NORMAL)
                // Kind 2 lands in DiaryDetailCallback's fallback branch, so confirming sends a
                // like toggle built from an Int and a Boolean.
                rewardDialog.onRewardConfirm = DiaryDetailCallback(activity, 2)
                rewardDialog.show()
                activity.menuPopup = rewardDialog
            }

            3 -> {
                activity.showMoreDialog()
            }

            4 -> {
                activity.startReply()
            }

            5 -> {
                // When p1 is false, the pull-to-refresh is finished and the list scrolls to the
                // comments. The adapters refresh in either case.
                if (!(p1 as Boolean)) {
                    (activity.bindingHolder.binding as ReplyPageBinding).srlComment.finishRefresh(true)
                    activity.scrollToComment()
                }
                activity.refreshAdapters()
            }

            6 -> {
                // Works the same as kind 5, but ends a load-more instead of a refresh.
                if (!(p1 as Boolean)) {
                    (activity.bindingHolder.binding as ReplyPageBinding).srlComment.finishLoadMore(true)
                    activity.scrollToComment()
                }
                activity.refreshAdapters()
            }

            7 -> {
                val binding = activity.bindingHolder.binding as ReplyPageBinding
                // Load-more is enabled only while p1 (more comments remain) is true.
                binding.srlComment.setEnableLoadMore(p1 as Boolean)
            }

            8 -> {
                activity.refreshAdapters()
            }

            9 -> {
                activity.refreshAdapters()
            }

            10 -> {
                activity.refreshAdapters()
            }

            11 -> {
                val headerAdapter = activity.headerAdapter
                // p1 is a nullable Long. The header is rebound only when the count changes, using
                // the COMMENTS payload for a partial update, while the activity's own count
                // display is updated every time.
                val count = p1 as Long?
                if (headerAdapter.commentCount != count) {
                    headerAdapter.commentCount = count
                    headerAdapter.notifyItemRangeChanged(0, headerAdapter.itemCount, DiaryPayload.COMMENTS)
                }
                activity.updateCommentCount()
            }

            12 -> {
                activity.scrollToComment()
            }

            13 -> {
                val localDiary = p1 as Diary
                // The editor is never launched from a finishing or destroyed activity.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    val intent = Intent(activity, DiaryEditActivity::class.java)
                    intent.putExtra("diary", localDiary)
                    activity.activityLauncher.launch(intent)
                }
            }

            14 -> {
                // A toast appears only when p1 is false, and its text depends on whether the diary
                // is hidden.
                if (!(p1 as Boolean)) {
                    ArrayUtils.showToast(
                        activity,
                        if (activity.viewModel.isDiaryHidden()) R.string.dashboard_publish_hint else R.string.diary_record_public
                    )
                }
            }

            15 -> {
                val comment = p1 as CommentRecord
                // Nothing is sent without a server id. The target state is the opposite of isLike,
                // so "1" gives false and any other value, such as "0", gives true.
                if (activity.serverId.isNotEmpty()) {
                    activity.viewModel.operateLikeAction(
                        comment,
                        activity.serverId,
                        comment.isLike != "1",
                        ProviderFactory(27)
                    )
                }
            }

            16 -> {
                val targetComment = p1 as CommentRecord
                activity.showReplyDialog(targetComment)
            }

            17 -> {
                val targetComment = p1 as CommentRecord
                val uid = AppBootstrap.currentUid
                // Only a logged-in user who wrote the comment or owns the diary may go on.
                // Everyone else returns here, and so does every user when the uid is blank.
                if (uid.isBlank() || (targetComment.userId != uid && activity.viewModel.diaryDetailData.value?.userId != uid)) {
                    return
                }
                // A comment without an id gets no dialog.
                if (targetComment.commentId.isNotBlank()) {
                    ContentDialog(activity, null).apply {
                        // The title reads as hide or delete depending on whether the diary is
                        // hidden, and confirming hands the comment to ActionCallback.
                        setTitle(activity.getString(if (activity.viewModel.isDiaryHidden()) R.string.composer_hide else R.string.composer_delete_title))
                        setContent(activity.getString(R.string.composer_delete_message))
                        setOnCheck(ActionCallback(24, activity, targetComment))
                    }.show()
                }
            }

            18 -> {
                val record = p1 as NetDiaryItem?
                activity.updateCommentCount()
                val adapter = activity.headerAdapter
                // A null record only clears the header binding. The server id, bottom bar and
                // comment adapters keep their previous state.
                if (record == null) {
                    adapter.bindDiary(null, ProviderFactory(27))
                } else {
                    // The server id is stored first because the blank check further down reads it
                    // back from the activity.
                    activity.serverId = record.serverId.orEmpty()
                    adapter.bindDiary(record, DiaryDetailActions(activity, 6))
                    val safeUserId = record.userId.orEmpty()
                    val commentAdapter = activity.contentAdapter
                    // All comment rows are rebound only when the highlighted user id changes.
                    if (commentAdapter.highlightId != safeUserId) {
                        commentAdapter.highlightId = safeUserId
                        commentAdapter.notifyItemRangeChanged(0, commentAdapter.itemCount)
                    }
                    // The like counter shows nothing for zero or negative counts, so 0 gives an
                    // empty label and 3 gives "3".
                    val holder = activity.bindingHolder
                    (holder.binding as ReplyPageBinding).secondText.setText(
                        record.likeCount
                            .takeIf { it > 0 }
                            ?.toString()
                            .orEmpty()
                    )
                    (holder.binding as ReplyPageBinding).secondImage.setImageResource(
                        if (record.isLiked()) R.drawable.ic_heart_fill else R.drawable.ic_heart
                    )
                    // The third icon is hidden for the owner's own diary and whenever there is no
                    // server id.
                    val ownDiary = activity.viewModel.isOwnDiary()
                    val isEmptyServerId = activity.serverId.isBlank()
                    (holder.binding as ReplyPageBinding).thirdImage.visibility = if (isEmptyServerId || ownDiary) View.GONE else View.VISIBLE
                    // Without a server id there are no tipping stats, so the stats view is hidden
                    // and the list's bottom padding is removed.
                    if (isEmptyServerId) {
                        (holder.binding as ReplyPageBinding).tippingStatsView.visibility = View.GONE
                        (holder.binding as ReplyPageBinding).rv.setPadding(
                            (holder.binding as ReplyPageBinding).rv.paddingLeft,
                            (holder.binding as ReplyPageBinding).rv.paddingTop,
                            (holder.binding as ReplyPageBinding).rv.paddingRight,
                            0
                        )
                    }
                    // A hidden diary also hides the third layout and switches the accessibility
                    // label, comment title and empty text to their hidden variants.
                    val diaryHidden = activity.viewModel.isDiaryHidden()
                    (holder.binding as ReplyPageBinding).thirdLayout.visibility = if (isEmptyServerId || diaryHidden) View.GONE else View.VISIBLE
                    (holder.binding as ReplyPageBinding).firstLayout.visibility = if (isEmptyServerId) View.GONE else View.VISIBLE
                    (holder.binding as ReplyPageBinding).firstImage.visibility = if (ownDiary) View.VISIBLE else View.GONE
                    (holder.binding as ReplyPageBinding).firstLayout.contentDescription = activity.getString(
                        if (diaryHidden) R.string.diary_hidden_by_self else R.string.diary_view_full
                    )
                    val titleRes = if (diaryHidden) R.string.module_title_reply_hidden else R.string.module_title_reply
                    val emptyRes = if (diaryHidden) R.string.diary_hidden_by_self else R.string.diary_view_full
                    val commentAdapterRef = activity.commentAdapter
                    // The comment adapter is rebound only when its title or empty text actually
                    // changes.
                    if (commentAdapterRef.titleRes != titleRes || commentAdapterRef.emptyRes != emptyRes) {
                        commentAdapterRef.titleRes = titleRes
                        commentAdapterRef.emptyRes = emptyRes
                        commentAdapterRef.notifyItemRangeChanged(0, commentAdapterRef.itemCount)
                    }
                }
            }

            19 -> {
                val stats = p1 as TippingListResult?
                val tippingTotal = stats?.total ?: 0
                val records = stats?.records.orEmpty()
                (activity.bindingHolder.binding as ReplyPageBinding).tippingStatsView.setData(
                    tippingTotal,
                    records,
                    DiaryDetailActions(activity, 4)
                )
                // The padding is read after setData because setData may change the stats view's
                // visibility. A visible stats view gets 52dp of bottom padding, otherwise the
                // padding is 0.
                val binding = activity.bindingHolder.binding as ReplyPageBinding
                binding.rv.setPadding(
                    binding.rv.paddingLeft,
                    binding.rv.paddingTop,
                    binding.rv.paddingRight,
                    if (binding.tippingStatsView.visibility == View.VISIBLE) AppUtils2.dpToPx(52f) else 0
                )
            }

            else -> {
                // A null list is submitted as empty, after the adapters are refreshed, and its
                // elements are cast to CommentRecord without a check.
                val list = (p1 as List<*>?).orEmpty()
                activity.refreshAdapters()
                activity.contentAdapter.submitList(list as List<CommentRecord>)
            }
        }
    }
}
