/*
 * Turns a tap in one of three bubble menus into an action, picking the menu by caseIndex and the
 * entry by position or icon. DiaryDetailActions builds the diary menu and wires it here with its
 * isOwnDiary flag as canEdit, so the positions matched in case 0 follow that menu's order: share,
 * then edit or report, then reset for the owner only. Each branch dismisses the menu before
 * acting. Branches hand work on to coroutines, confirmation dialogs or input dialogs, and keep any
 * new input dialog on the activity so the next tap can close it. Each branch ends in Unit because
 * invoke returns Any?.
 */
package app.world.flower

import app.util.ArrayUtils

import app.callbacks.ActionCallback
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.content.EmjDetailEntity
import app.content.EmjWork
import app.diary.media.OpenLinkCoroutine
import app.diary.media.UserSessionManager
import app.diary.ui.ActionDispatcher
import app.sync2.DiaryDetailViewModel
import app.sync2.FeatureViewModel
import app.sync2.MoodViewModel
import app.sync2.UnblockJob
import app.util2.AppUtils
import app.world.ProfileCheckAction
import app.world.ProfileFragment
import app.world.ProfileResultCallback
import app.reflect.ActivityNavigator
import android.content.Intent
import emmo.diary.app.activity.login.JoinActivity
import emmo.diary.app.activity.world.DiaryDetailActivity
import emmo.diary.app.activity.world.EmmoDetailActivity
import emmo.diary.app.activity.world.ShareEmmoActivity
import emmo.diary.app.view.dialog.EmmoBubbleItem
import emmo.diary.app.view.dialog.ContentDialog
import emmo.diary.app.view.dialog.DialogRefresher
import emmo.diary.app.view.dialog.InputDialog
import emmo.diary.app.view.dialog.ItemListDialog
import emmo.diary.app.R

/**
 * Menu selection handler. Case 0 serves the diary detail menu and case 1 the emmo detail menu,
 * both matched by position. Other indices serve the profile menu, matched by the icon of the
 * picked EmmoBubbleItem.
 */
class DialogActionHandler(
    val dialog: ItemListDialog,
    val target: Any?,
    val canEdit: Boolean,
    val caseIndex: Int
) : (Any?, Any?) -> Any? {
    override fun invoke(
        value: Any?,
        value2: Any?
    ): Any? {
        // Each outer branch casts target to its own owner type, so a handler built with a
        // caseIndex that does not match its target fails with a ClassCastException on the first
        // tap.
        return when(caseIndex) {
            0 -> {
                // position of the selected entry in the bubble menu
                val position = value2 as Int
                // The menu closes before any new dialog or screen opens, so the two are never on
                // screen together.
                dialog.dismiss()
                val activity = target as DiaryDetailActivity
                when(position) {
                    // Position 0 is share; it does nothing while diaryDetail has no value, so a
                    // tap before the diary has loaded is ignored.
                    0 -> {
                        val viewModel = activity
                            .viewModel as DiaryDetailViewModel
                        val diary = viewModel.diaryDetail.value
                        if(diary != null) {
                            // The loading indicator is shown before the launch and the share
                            // coroutine is handed the activity.
                            activity.showLoading()
                            coroutines.CoroutineLauncher.launch(
                                activity.lifecycleScope,
                                null,
                                null,
                                { DiaryShareCoroutine(
                                    activity,
                                    diary
                                ).invoke() },
                                3
                            )
                        }
                    }
                    1 -> {
                        // canEdit is the isOwnDiary value given by the menu builder, so position 1
                        // is edit for the owner and a report entry for anyone else.
                        if(canEdit) {
                            activity.requestNextPage()
                        } else {
                            // A visitor who is not logged in is sent to JoinActivity instead of
                            // getting the report dialog.
                            if(!UserSessionManager.isLoggedIn()) {
                                ActivityNavigator.startActivity(
                                    activity,
                                    JoinActivity::class.java,
                                    null
                                )
                            } else {
                                // Any earlier dialog kept in shareDialog is dismissed first, so
                                // repeated taps do not stack input dialogs.
                                val previousDialog = activity.shareDialog
                                if(previousDialog != null) {
                                    previousDialog.dismiss()
                                }
                                val diary = (activity.viewModel
                                    as DiaryDetailViewModel)
                                    .diaryDetail
                                    .value
                                if(diary != null) {
                                    // A diary with a null userId gives an empty string here, so
                                    // the dispatcher always gets non-null text.
                                    val userId = diary.userId ?: ""
                                    val diaryId = diary.getId()
                                    val replyDialog = InputDialog(activity)
                                    replyDialog.setDescription(
                                        activity.getString(
                                            R.string.report_diary_description
                                        )
                                    )
                                    // The submitted text goes to an ActionDispatcher built with
                                    // the diary id, user id, activity and case 11.
                                    replyDialog.onSubmit = { text ->
                                        ActionDispatcher(
                                            diaryId,
                                            userId,
                                            activity,
                                            11
                                        )(text)
                                    }
                                    replyDialog.showDialog()
                                    // The new dialog is stored so the next tap on this entry can
                                    // dismiss it.
                                    activity.shareDialog = replyDialog
                                }
                            }
                        }
                    }
                    // Position 2 exists in the menu only for the owner; the canEdit check means a
                    // stray position 2 from another user's menu does nothing.
                    2 -> if(canEdit) {
                        val diary = (activity
                            .viewModel as DiaryDetailViewModel)
                            .diaryDetail
                            .value
                        if(diary != null) {
                            // Reset asks for confirmation first; the action itself runs in the
                            // ActionCallback given to setOnCheck, not here.
                            val resetDialog = ContentDialog(
                                activity,
                                null
                            )
                            resetDialog.setTitle(
                                activity.getString(
                                    R.string.action_reset
                                )
                            )
                            resetDialog.setContent(
                                activity.getString(
                                    R.string.reset_confirm_message
                                )
                            )
                            resetDialog.setOnCheck(
                                ActionCallback(
                                    25,
                                    diary,
                                    activity
                                )
                            )
                            resetDialog.showDialog()
                        }
                    }
                    else -> {}
                }
                Unit
            }
            1 -> {
                val position = value2 as Int
                dialog.dismiss()
                // The emmo menu uses the same position scheme as the diary one: position 0 is
                // share and position 1 is reset for an editor or a reply input for anyone else.
                val activity = target as EmmoDetailActivity
                when(position) {
                    // Sharing needs a loaded EmjDetailEntity with a non-blank emmoId and emmoUrl;
                    // a null status or a blank id or URL shows the failure toast instead.
                    0 -> {
                        val mood = (activity
                            .viewModel as MoodViewModel)
                            .status
                            .value as EmjDetailEntity?
                        if(mood != null
                            && !mood.emmoId.isBlank()
                            && !mood.emmoUrl.isBlank()
                        ) {
                            // The five fields are copied into an EmjWork and passed to
                            // ShareEmmoActivity under the "share_work" extra.
                            activity.startActivity(
                                Intent(
                                    activity,
                                    ShareEmmoActivity::class.java
                                ).putExtra(
                                    "share_work",
                                    EmjWork(
                                        userName = mood.userName,
                                        emmoId = mood.emmoId,
                                        emmoName = mood.emmoName,
                                        emmoUrl = mood.emmoUrl,
                                        score = mood.score,
                                    )
                                )
                            )
                        } else {
                            ArrayUtils.showToast(
                                activity,
                                R.string.toast_action_failed
                            )
                        }
                    }
                    1 -> if(canEdit) {
                        val emmoId = activity.emmoId
                        // A null emmoId on the activity makes the reset entry do nothing.
                        if(emmoId != null) {
                            val resetDialog = ContentDialog(
                                activity,
                                null
                            )
                            resetDialog.setTitle(
                                activity.getString(
                                    R.string.action_reset
                                )
                            )
                            resetDialog.setContent(
                                activity.getString(
                                    R.string.reset_confirm_message
                                )
                            )
                            // The confirm button runs DetailResetAction with the activity and emmo
                            // id.
                            resetDialog.setOnCheck(
                                DetailResetAction(
                                    activity,
                                    emmoId,
                                    1
                                )
                            )
                            resetDialog.showDialog()
                        }
                    } else {
                        // As in case 0, an earlier input dialog is closed before a new one
                        // replaces it in activity.inputDialog.
                        val previousDialog = activity.inputDialog
                        if(previousDialog != null) {
                            previousDialog.dismiss()
                        }
                        val mood = (activity
                            .viewModel as MoodViewModel)
                            .status
                            .value as EmjDetailEntity?
                        val userId = if(mood != null)
                            mood.userId
                        else
                            null
                        val fallbackUserId = if(userId != null)
                            userId
                        else
                            ""
                        val emmoId = activity.emmoId
                        val targetEmmoId = if(emmoId != null)
                            emmoId
                        else
                            ""
                        val replyDialog = InputDialog(activity)
                        // Submitted text goes to an ActionDispatcher with case 12, the emmo id and
                        // the user id worked out above.
                        replyDialog.onSubmit = { text ->
                            ActionDispatcher(
                                targetEmmoId,
                                fallbackUserId,
                                activity,
                                12
                            )(text)
                        }
                        replyDialog.showDialog()
                        activity.inputDialog = replyDialog
                    }
                }
                Unit
            }
            else -> {
                // The value is the picked EmmoBubbleItem, and the match is on its icon rather than its
                // position. An icon that matches none of these only dismisses the menu.
                value as EmmoBubbleItem
                dialog.dismiss()
                val fragment = target as ProfileFragment
                val iconRes = value.icon
                // Icons that match none of the three checks below fall through, so the menu is
                // closed and nothing else happens.
                if(iconRes == R.mipmap.diary_export) {
                    fragment.openShareCard()
                } else if(iconRes == R.mipmap.world_user_action) {
                    // Both profile actions need fragment.userInfo; while it is null the tap only
                    // closes the menu.
                    val profile = fragment.userInfo
                    if(profile != null) {
                        val context = fragment.mContext
                        // The value handed to OpenLinkCoroutine is the profile's userName, or an
                        // empty string when that is null.
                        val profileUrl = profile.userName ?: ""
                        // The loading dialog is shown here and passed into the coroutine, so
                        // hiding it is left to OpenLinkCoroutine.
                        val loading = DialogRefresher(context)
                        loading.show()
                        coroutines.CoroutineLauncher.launch(
                            fragment.lifecycleScope,
                            block = {
                                OpenLinkCoroutine(
                                    context,
                                    loading,
                                    profileUrl
                                ).open()
                            }
                        )
                    }
                } else if(iconRes == R.mipmap.world_user_action_2) {
                    // With canEdit true this entry runs UnblockJob at once in the view model
                    // scope, and its result goes to ProfileResultCallback case 2.
                    if(canEdit) {
                        val profile = fragment.userInfo
                        if(profile != null) {
                            val viewModel = fragment
                                .viewModel as FeatureViewModel
                            val userId = profile.userId ?: ""
                            val callback = ProfileResultCallback(fragment, 2)
                            coroutines.CoroutineLauncher.launch(
                                viewModel.viewModelScope,
                                null,
                                null,
                                {
                                    UnblockJob(
                                        viewModel,
                                        userId,
                                        callback
                                    ).run()
                                },
                                3
                            )
                        }
                    } else {
                        // Without canEdit the user first sees a confirmation dialog, and
                        // ProfileCheckAction case 3 runs only once it is confirmed.
                        val profile = fragment.userInfo
                        if(profile != null) {
                            val blockDialog = ContentDialog(
                                fragment.mContext,
                                null
                            )
                            blockDialog.setTitle(
                                AppUtils.getFormattedString(
                                    R.string.block_user_title
                                )
                            )
                            blockDialog.setContent(
                                AppUtils.getFormattedString(
                                    R.string.block_user_message
                                )
                            )
                            blockDialog.setOnCheck(
                                ProfileCheckAction(
                                    fragment,
                                    profile,
                                    3
                                )
                            )
                            blockDialog.showDialog()
                        }
                    }
                }
                Unit
            }
        }
    }
}
