/*
 * Runs the actions of the diary detail screen, one per caseIndex, each against the same
 * DiaryDetailActivity. Case 1 builds the bubble menu whose taps DialogActionHandler case 0
 * handles, and whose close DismissCleanupListener case 0 reports back by clearing the activity's
 * itemListDialog. Case 5 decides between liking a comment and reloading, from the view model's
 * error, data and paging state. Case 2 is the only branch that returns something other than Unit:
 * a NativeAdController tied to the activity's lifecycle.
 */
package app.world.flower

import app.binding.ReplyPageBinding
import app.sync2.DiaryDetailViewModel
import app.util2.AppUtils
import app.util2.CommonUtils
import ads.nativead.NativeAdController
import emmo.diary.app.activity.world.DiaryDetailActivity
import emmo.diary.app.view.dialog.EmmoBubbleItem
import emmo.diary.app.view.dialog.ItemListDialog
import emmo.diary.app.R

class DiaryDetailActions(
    val activity: DiaryDetailActivity,
    val caseIndex: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when(caseIndex) {
            0 -> {
                activity.finish()
                Unit
            }
            1 -> {
                // An earlier menu kept in itemListDialog is dismissed first, so only one menu is
                // open at a time.
                val dialog = activity.itemListDialog
                if(dialog != null) {
                    dialog.dismiss()
                }
                // The menu is anchored to the right icon of the title bar.
                val anchorView = (activity.bindingHolder.binding
                    as ReplyPageBinding)
                    .titleBar
                    .rightIconView
                val isOwnDiary = (activity
                    .viewModel as DiaryDetailViewModel).isOwnDiary()
                val bubbleDialog = ItemListDialog(activity)
                // Item order matters, because DialogActionHandler matches on position: share is
                // always 0, and for the owner edit is 1 and reset is 2, while other users get a
                // single entry at 1.
                val items = buildList {
                    add(
                        EmmoBubbleItem(
                            R.mipmap.diary_export,
                            activity.getString(R.string.action_share)
                        )
                    )
                    if(isOwnDiary) {
                        add(
                            EmmoBubbleItem(
                                R.drawable.diary_detail_actions,
                                activity.getString(R.string.menu_edit)
                            )
                        )
                        val resetText = activity.getString(R.string.action_reset)
                        // Only the reset entry passes a colour, so it is the one item drawn apart
                        // from the rest.
                        val resetColor = AppUtils.getColorRes(R.color.diary_detail_actions_reset_color)
                        add(
                            EmmoBubbleItem(
                                R.mipmap.diary_detail_actions,
                                resetText,
                                resetColor
                            )
                        )
                    } else {
                        add(
                            EmmoBubbleItem(
                                R.mipmap.world_user_action,
                                activity.getString(R.string.world_user_action_7)
                            )
                        )
                    }
                }
                bubbleDialog.submitItems(items)
                // isOwnDiary goes to the handler as canEdit, so menu content and tap handling read
                // the same flag.
                bubbleDialog.onSelect =
                    DialogActionHandler(
                        bubbleDialog,
                        activity,
                        isOwnDiary,
                        0
                    )::invoke
                bubbleDialog.setOnDismissListener(
                    DismissCleanupListener(activity, 0)
                )
                // The dialog is stored before it is shown, so the next case 1 call can dismiss it;
                // the dismiss listener sets the field back to null.
                activity.itemListDialog = bubbleDialog
                bubbleDialog.showAnchoredTo(anchorView)
                Unit
            }
            2 -> {
                NativeAdController(
                    activity,
                    activity.lifecycle
                )
            }
            3 -> {
                activity.startReply()
                Unit
            }
            4 -> {
                CommonUtils.vibrateDevice(
                    activity
                )
                activity.showMoreDialog()
                Unit
            }
            5 -> {
                val viewModel = activity.viewModel
                    as DiaryDetailViewModel
                val targetServerId = activity.serverId
                // A networkError of null counts as no error here, because only an exact true fails
                // the check.
                if(viewModel.networkError.value
                        != true
                    && viewModel.commentsData.value != null
                ) {
                    // With data on screen, a loaded page and no refresh running, the comment is
                    // liked; otherwise the diary is refreshed with false. With an error or no
                    // comment data it is refreshed with true.
                    if(viewModel
                            .pagingState
                            .isLoaded
                        && !viewModel.refreshing
                    ) {
                        viewModel.requestLikeComment(targetServerId)
                    } else {
                        viewModel.refreshDiary(targetServerId, false)
                    }
                } else {
                    viewModel.refreshDiary(targetServerId, true)
                }
                Unit
            }
            6 -> {
                activity.scrollToComment()
                Unit
            }
            else -> {
                app.util.ArrayUtils.showToast(
                    activity,
                    activity.getString(R.string.toast_not_supported)
                )
                Unit
            }
        }
    }
}
