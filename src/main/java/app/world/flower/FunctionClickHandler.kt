/*
 * Runs one EmmoDetailActivity callback, chosen by the kind fixed at construction. Most kinds
 * forward straight to activity methods. Tips, likes and deletes build a dialog or request object
 * that works through activity.viewModel and reports back through EmmoDetailActionHandler or
 * EmmoDetailClickHandler. Observer kinds read value as the LiveData payload, and row kinds cast it
 * to the tapped CommentRecord, so any other type throws ClassCastException. Kinds missing from the
 * when, such as 10, do nothing.
 */
package app.world.flower

import androidx.lifecycle.viewModelScope
import app.content.CommentRecord
import app.content.EmjDetailEntity
import app.AppBootstrap
import app.callbacks.ActionCallback
import app.net.result.TippingInfo
import app.sync2.DeleteItemAction
import app.sync2.RewardWorkSender
import emmo.diary.app.R
import emmo.diary.app.activity.world.EmmoDetailActivity
import emmo.diary.app.view.dialog.ContentDialog
import emmo.diary.app.view.dialog.RewardAmountDialog
import emmo.diary.app.view.dialog.RewardType
import kotlinx.coroutines.launch

/**
 * The detail screen's observers, clicks and comment-row callbacks, told apart by [kind]:
 * observers 0 (scroll target), 1 (comments), 2 (sending), 12 (tips), 13 (count), 14/15 (load states), 16 (detail);
 * clicks 3 (tippers), 5 (menu), 6 (tip), 7 (reply), 8 (download); rows 4 (like), 9 (reply), 11 (delete).
 */
class FunctionClickHandler(private val activity: EmmoDetailActivity, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> activity.postPendingTarget()
            1 -> {
                // A null payload passes through the nullable cast into submitList, and load states
                // are recomputed after every new list.
                activity.feedAdapter.submitList(value as List<CommentRecord>?)
                activity.updateLoadStates()
            }
            // Only an exact Boolean true shows the loading view; false or null hides it.
            2 -> if (value == true) activity.showLoading() else activity.dismissLoading()
            3 -> activity.showThanksDialog()
            // Like, as ActionCallback kind 27 sends it.
            4 -> ActionCallback(27, activity, value as CommentRecord).invoke()
            5 -> EmmoDetailActionHandler(activity, 3).invoke()
            6 -> {
                // Without an emmo id the tap is ignored before any dialog is built.
                val emmoId = activity.emmoId ?: return
                // An earlier tip dialog is dismissed so that one stays open at a time; the new one
                // is stored on the activity below for the next tap.
                activity.rewardDialog?.dismiss()
                val dialog = RewardAmountDialog(activity, RewardType.NORMAL)
                // The flag hides the tipper's name from the list ("1") or shows it ("0").
                dialog.onRewardConfirm = { amount, named ->
                    activity.viewModel.viewModelScope.launch {
                        // The send runs in viewModelScope rather than in the dialog;
                        // EmmoDetailActionHandler kind 11 receives its outcome.
                        RewardWorkSender(activity.viewModel, emmoId, amount, if (named) "0" else "1", EmmoDetailActionHandler(activity, 11)).send()
                    }
                }
                dialog.show()
                activity.rewardDialog = dialog
            }
            7 -> activity.startReply()
            8 -> activity.downloadEmj()
            9 -> activity.showReplyDialog(value as CommentRecord)
            11 -> {
                val comment = value as CommentRecord
                // A null or blank uid stops the check at once. For example, with uid "u1", comment
                // author "u2" and emmo owner "u1", the dialog still shows.
                val uid = AppBootstrap.currentUid()
                // Only the comment's author or the emmo's owner may delete; comments without an id get no dialog.
                if (uid.isNullOrBlank() || (comment.userId != uid && activity.viewModel.detail.value?.userId != uid)) return
                if (comment.commentId.isBlank()) return
                ContentDialog(activity, null).apply {
                    setTitle(activity.getString(R.string.composer_delete_title))
                    setContent(activity.getString(R.string.composer_delete_message))
                    // Deletion starts only after the user confirms; EmmoDetailClickHandler kind 11
                    // shows a toast unless the result is exactly true.
                    setOnCheck {
                        activity.viewModel.viewModelScope.launch {
                            DeleteItemAction(activity.viewModel, EmmoDetailClickHandler(activity, 11), comment.commentId).execute()
                        }
                    }
                }.show()
            }
            // A null TippingInfo shows total 0 and an empty list; tapping the stats opens the
            // thanks dialog.
            12 -> (value as TippingInfo?).let { activity.bindingHolder.requireBinding().tippingStats.setData(it?.total ?: 0, it?.tippingList.orEmpty()) { activity.showThanksDialog() } }
            13 -> activity.updateCount()
            14, 15 -> activity.updateLoadStates()
            16 -> {
                // The header adapter always gets exactly one row, and a null detail becomes a
                // default EmjDetailEntity so the header still binds.
                activity.userAdapter.submitList(listOf(value as EmjDetailEntity? ?: EmjDetailEntity()))
                activity.updateCount()
            }
        }
    }
}
