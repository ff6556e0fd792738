/*
 * Turns one integer kind and two captured values into many small UI actions, so the same Function0
 * class can serve as a no-argument callback for many screens. invoke selects a branch by kind and
 * casts first and second to the types that branch needs. If the values do not match those types,
 * the cast throws ClassCastException. Most branches return Unit, but kind 1 returns a Boolean, 2
 * the loading view it adds, 4 a one-pair list and 16 a found view or null. Kind 29, which the
 * secondary constructor sets, and any kind without its own branch, such as 10, fall to the else
 * branch.
 */
package app.callbacks

import ads.nativead.AdHelper
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.gamerank.BannerView
import app.gamerank.GameRankCard
import app.AppBootstrap
import app.content.CommentRecord
import app.diary.media.NoticeRouter
import app.diary.media.MediaType2
import app.diary.media.ShareUtils
import app.diary.media.UserSessionManager
import app.binding.PageListBinding
import app.binding.EditDiaryBinding
import app.binding.EditorBinding
import app.binding.HomeWallpaperBinding
import app.diary.edit.DiaryEditCallback
import emmo.diary.app.activity.MainActivity
import emmo.diary.app.activity.diary.DiaryEditActivity
import emmo.diary.app.activity.login.MailLoginActivity
import emmo.diary.app.activity.pal.GemstoneRecordActivity
import emmo.diary.app.activity.pal.PalFriendActivity
import emmo.diary.app.activity.pal.PalGachaActivity
import emmo.diary.app.activity.pal.PalWardrobeActivity
import emmo.diary.app.activity.pal.PalWorldActivity
import emmo.diary.app.activity.setting.DiaryExportActivity
import emmo.diary.app.activity.setting.MembershipPromotionActivity
import emmo.diary.app.activity.setting.SettingsActivity
import emmo.diary.app.activity.setting.VipActivity
import emmo.diary.app.activity.sync.SyncActivity
import emmo.diary.app.activity.tools.VideoPlayActivity
import emmo.diary.app.activity.world.DiaryDetailActivity
import emmo.diary.app.activity.world.EmmoDetailActivity
import emmo.diary.app.activity.world.WorldFlowerDetailActivity
import emmo.diary.app.activity.world.WorldFlowerEditActivity
import emmo.diary.app.activity.world.WorldUserActivity
import emmo.diary.app.view.EmmoLoadingView
import emmo.diary.app.view.LoadStateView
import emmo.diary.app.view.SaveEmjPanel
import emmo.diary.app.view.dialog.EmmoBubbleItem
import emmo.diary.app.view.dialog.ConfirmDialogView
import emmo.diary.app.view.dialog.InviteDialog
import emmo.diary.app.view.dialog.InviteView
import emmo.diary.app.view.dialog.ItemListDialog
import emmo.diary.app.view.dialog.MessageDialog
import emmo.diary.app.view.dialog.UnlockTimeDialog
import app.diary.net2.NetDiaryItem
import app.diary.export.ExportOutput
import activityaction.DiaryExportDialogLambda
import app.world.flower.DiaryDetailClickHandler
import app.world.flower.EmmoDetailClickHandler
import app.reflect.ActivityNavigator
import io.objectbox.BoxStore
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import app.login.callbacks.CodeCountdownTimer
import app.net.result.CosmeticCategory
import app.net.result.FlowerDetailResult
import app.net.result.PalCosmetic
import app.diary.ui.CallbackHandler
import app.diary.ui.DispatchTask
import app.diary.ui.EmmoPublishOptions
import app.sync.SyncQueueManager
import app.task2.AppTask
import app.util.ArrayUtils
import app.sync2.ChatViewModel
import app.sync2.DiaryDetailViewModel
import viewmodel.DiaryExportViewModel
import app.sync2.LegacyRecoveryResult
import app.sync2.MembershipViewModel
import app.sync2.MoodViewModel
import emmo.diary.app.R

/** Shared callback; [kind] selects which action runs with the captured [first] and [second] values. */
class ActionCallback(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : Function0<Any?> {

    /**
     * The arguments arrive in the opposite order to the primary constructor. The stored kind 29
     * has no branch of its own, so invoke removes second from the pending set and then calls
     * first.
     */
    constructor(second: Any?, first: Function0<Any?>) : this(29, first, second)

    override fun invoke(): Any? = when (kind) {
        // The && chain stops early, so the casts run only while a session is logged in. The box
        // store is compared by identity, so an equal but different store instance still yields
        // false.
        1 -> UserSessionManager.isLoggedIn() &&
            AppBootstrap.currentUserId() == first as String &&
            NoticeRouter.boxStore === second as BoxStore

        2 -> {
            val context = first as Context
            val loadingView = EmmoLoadingView(context)
            val stateView = second as LoadStateView
            // The view is sized at 90 by 60 dp. 17 is the value of Android's Gravity.CENTER, so it
            // sits centred in the frame.
            stateView.addView(
                loadingView,
                FrameLayout.LayoutParams(
                    stateView.dpToPx(90),
                    stateView.dpToPx(60),
                    17,
                ),
            )
            // The branch returns the newly added view to the caller instead of Unit.
            loadingView
        }

        3 -> {
            val binding = first as EditorBinding
            val title = binding.titleEdit.text?.toString()
            // A null title becomes empty, and trimming makes a whitespace-only title such as "  "
            // count as empty. In that case the field shakes, a toast shows, and the panel stays
            // open.
            val trimmed = (title ?: "").trim()
            val panel = second as SaveEmjPanel
            if (trimmed.length == 0) {
                ActivityNavigator.shakeView(binding.titleEdit)
                ArrayUtils.showToast(panel.context, R.string.toast_enter_title)
            } else {
                val onSave = panel.onSave
                val level = binding.brushSeekBar.progress
                val content = binding.contentEdit.text?.toString()
                // The title is passed trimmed, while the content is passed untrimmed and a null
                // content becomes "". The panel is dismissed only after onSave returns, so an
                // exception thrown there leaves the panel showing.
                panel.onSave.invoke(
                    EmmoPublishOptions(
                        level,
                        trimmed,
                        content ?: "",
                        binding.firstCheckBox.isChecked,
                        binding.secondCheckBox.isChecked,
                        panel.count,
                    ),
                )
                panel.dismiss()
            }
            Unit
        }

        // Wraps the two captured values as one Pair inside a single-element list.
        4 -> listOf(Pair(first, second))

        5 -> {
            val homeBinding = first as HomeWallpaperBinding
            val activity = second as MainActivity
            val animation = AnimationUtils.loadAnimation(activity.mContext, 0x7f010016)
            // fillAfter keeps the button in the animation's end state after the animation
            // finishes.
            animation.fillAfter = true
            homeBinding.button1.startAnimation(animation)
            Unit
        }

        6 -> {
            (first as Ref.BooleanRef).element = true
            val activity = second as DiaryEditActivity
            activity.startActivity(Intent(activity, VipActivity::class.java))
            Unit
        }

        7 -> {
            val option = first as MediaType2
            val activity = second as DiaryEditActivity
            when (option.ordinal) {
                // Ordinals 0 and 1 share one path, and the option passed tells pickMedia which
                // one. Any other ordinal throws.
                0, 1 -> activity.pickMedia(option)
                2 -> activity.requestAudioPermission()
                3 -> activity.pickFreeSticker()
                else -> throw NoWhenBranchMatchedException()
            }
            Unit
        }

        8 -> {
            val activity = first as DiaryEditActivity
            // Besides the dialog and the activity, the call receives a lambda that builds and
            // immediately runs a DiaryEditCallback of kind 8.
            DiaryEditActivity.unlockWithDialog(
                second as ConfirmDialogView,
                activity,
                { DiaryEditCallback(activity, 8, 0)() },
            )
            Unit
        }

        9 -> {
            val activity = first as DiaryEditActivity
            // isExiting is set below before the ad is requested. A second trigger while the ad
            // flow is running therefore does nothing, and neither does one on a finishing or
            // destroyed activity.
            if (!activity.isFinishing && !activity.isDestroyed && !activity.isExiting) {
                val onDone = second as Function0<Any?>
                // A locked diary skips the ad and the loading indicator and calls onDone directly.
                if (activity.isLocked) {
                    onDone.invoke()
                } else {
                    activity.isExiting = true
                    activity.showLoading()
                    // The two refs are shared by the callbacks given to showFullscreenAd. adClosed
                    // reaches CallbackHandler, DispatchTask and AppTask, adShown reaches
                    // DispatchTask and AppTask, and only AppTask also receives onDone.
                    val adShown = Ref.BooleanRef()
                    val adClosed = Ref.BooleanRef()
                    AdHelper.showFullscreenAd(
                        activity,
                        { DiaryEditCallback(activity, 10, 0)() },
                        { CallbackHandler(11, adClosed, activity)(it) },
                        { DispatchTask(adShown, activity, adClosed, 4)() },
                        AppTask(adShown, activity, adClosed, onDone, 1),
                    )
                }
            }
            Unit
        }

        11 -> {
            val context = (first as BannerView).context
            val rankCard = GameRankCard(context)
            // second may be null, and it is passed as is to populate before the card is shown.
            rankCard.populate(second as String?)
            rankCard.show()
            Unit
        }

        12 -> {
            val input = (first as EditDiaryBinding).titleInput
            // The title input is focused and cleared before the countdown timer starts for the
            // mail login screen.
            input.requestFocus()
            input.setText("")
            val activity = second as MailLoginActivity
            CodeCountdownTimer(activity, 0).start()
            Unit
        }

        13 -> {
            val userId = first as String
            // A blank or empty id skips both the navigation and the finish. Otherwise the friend
            // screen finishes right after starting the user page, so it leaves the back stack.
            if (!userId.isBlank()) {
                val friendActivity = second as PalFriendActivity
                val intent = Intent(friendActivity, WorldUserActivity::class.java)
                intent.putExtra("user_id", userId)
                friendActivity.startActivity(intent)
                friendActivity.finish()
            }
            Unit
        }

        14 -> {
            val cosmetic = second as PalCosmetic
            // Every category other than ACCESSORY opens the "skin" tab.
            val tab = if (cosmetic.findCategory() == CosmeticCategory.ACCESSORY) "accessory" else "skin"
            val activity = first as PalGachaActivity
            val intent = Intent(activity, PalWardrobeActivity::class.java)
            intent.putExtra("extra_tab", tab)
            intent.putExtra("extra_cos_id", cosmetic.id)
            // With CLEAR_TOP and SINGLE_TOP, a wardrobe screen already in the task has the
            // activities above it cleared. That instance then receives the intent instead of a new
            // one being created.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            activity.startActivity(intent)
            Unit
        }

        15 -> {
            (first as MembershipViewModel).loadMembership(second as String)
            Unit
        }

        // Searches the frame's subtree for a view carrying the activity's shadow tag and returns
        // the first match, or null if none exists.
        16 -> (first as FrameLayout).findViewWithTag<View>((second as PalWorldActivity).shadowViewTag)

        17 -> {
            val activity = first as DiaryExportActivity
            if ((activity.viewModel as DiaryExportViewModel).isExportReady()) {
                // Any earlier popup is dismissed before its reference is replaced, so at most one
                // popup stays referenced. When export is not ready, the branch does nothing.
                activity.sharePopup?.dismiss()
                val popup = ItemListDialog(activity)
                val shareText = activity.getString(R.string.action_share)
                val shareItem = EmmoBubbleItem(R.mipmap.action_share_item, shareText)
                val saveText = activity.getString(R.string.action_save)
                // The item order is share, then save. The click handler receives the popup, the
                // activity, the export output and 0.
                popup.setItems(listOf(shareItem, EmmoBubbleItem(R.mipmap.action, saveText)))
                popup.onItemClick = DiaryExportDialogLambda(popup, activity, second as ExportOutput, 0)
                activity.sharePopup = popup
                val anchor = (activity.bindingHolder.binding as PageListBinding).titleBar.findViewById<View>(R.id.action_anchor)
                popup.showAt(anchor)
            }
            Unit
        }

        18 -> {
            (first as MessageDialog).dismiss()
            val activity = second as SettingsActivity
            activity.startActivity(Intent(activity, VipActivity::class.java))
            Unit
        }

        19 -> {
            (first as InviteView).dismiss()
            val activity = second as SettingsActivity
            val intent = Intent(activity, GemstoneRecordActivity::class.java)
            intent.putExtra("record_type", "GEMSTONE")
            activity.startActivity(intent)
            Unit
        }

        20 -> {
            val dialog = first as InviteDialog
            val settingsActivity = second as SettingsActivity
            dialog.dismiss()
            val inviteCode = UserSessionManager.currentUser.invitationCode
            // A null invitation code is shared as an empty string.
            settingsActivity.shareInvitation(inviteCode ?: "")
            Unit
        }

        21 -> {
            val activity = first as VipActivity
            val url = second as String
            val intent = Intent(activity, MembershipPromotionActivity::class.java)
            intent.putExtra("promotion_url", url)
            activity.startActivity(intent)
            Unit
        }

        22 -> {
            val file = (first as LegacyRecoveryResult).log
            // Without a log file, nothing is shared. The share runs in the activity's
            // lifecycleScope, so it is cancelled if the activity is destroyed.
            if (file != null) {
                val syncActivity = second as SyncActivity
                syncActivity.lifecycleScope.launch {
                    ShareUtils.shareFile(syncActivity, file, "text/plain")
                }
            }
            Unit
        }

        23 -> {
            val activity = first as VideoPlayActivity
            val path = second as String
            // The authority is the package name plus ".FileProvider", and it must match a
            // FileProvider declared with that authority for getUriForFile to succeed.
            val uri = FileProvider.getUriForFile(activity, activity.packageName + ".FileProvider", File(path))
            val intent = Intent("android.intent.action.SEND")
            intent.type = "video/*"
            intent.putExtra("android.intent.extra.STREAM", uri)
            // The read-permission flag lets the app chosen in the chooser open the content URI
            // carried in EXTRA_STREAM.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.action_share)))
            Unit
        }

        24 -> {
            val activity = first as DiaryDetailActivity
            val viewModel = activity.viewModel as DiaryDetailViewModel
            val serverId = activity.serverId
            val commentId = (second as CommentRecord).commentId
            val callback = DiaryDetailClickHandler(activity, 14)
            // The blank checks come first, so a blank id is never recorded. The Set.add result
            // deduplicates likes: adding an id already present returns false, so each comment is
            // liked at most once per view model. The id is recorded before the request is
            // launched.
            if (!serverId.isBlank() && !commentId.isBlank() && viewModel.likedCommentIds.add(commentId)) {
                viewModel.viewModelScope.launch {
                    viewModel.likeComment(serverId, commentId, callback)
                }
            }
            Unit
        }

        25 -> {
            // A null or non-numeric localId gives null. For example "42" syncs diary 42, while
            // "abc", "0" or "-3" skip the sync, and the activity finishes in every case.
            val queryId = (first as NetDiaryItem).localId?.toLongOrNull()
            if (queryId != null && queryId > 0L) {
                SyncQueueManager.syncDiary(queryId)
            }
            (second as DiaryDetailActivity).finish()
            Unit
        }

        26 -> {
            val activity = first as DiaryDetailActivity
            ArrayUtils.showToast(activity, activity.getString(R.string.toast_tip_sent))
            (activity.viewModel as DiaryDetailViewModel).removeComment(second as String)
            Unit
        }

        27 -> {
            val activity = first as EmmoDetailActivity
            val viewModel = activity.viewModel as MoodViewModel
            val commentId = (second as CommentRecord).commentId
            val callback = EmmoDetailClickHandler(activity, 10)
            // This follows the same add-then-launch deduplication as the diary detail like,
            // tracked in selectedIds, with no server id check.
            if (!commentId.isBlank() && viewModel.selectedIds.add(commentId)) {
                viewModel.viewModelScope.launch {
                    viewModel.likeComment(commentId, callback)
                }
            }
            Unit
        }

        28 -> {
            val activity = first as WorldFlowerDetailActivity
            val flower = (activity.viewModel as ChatViewModel).loadingState4.value as FlowerDetailResult?
            if (flower != null) {
                val isOwner = activity.isCurrentUser()
                val unlockTime = flower.editTime
                // editTime is compared against the current epoch milliseconds. If the owner taps
                // while editTime is still 1000 ms in the future, the unlock dialog shows that time
                // instead of the editor opening. Non-owners get neither.
                if (isOwner && System.currentTimeMillis() >= unlockTime) {
                    val intent = Intent(activity, WorldFlowerEditActivity::class.java)
                        .putExtra("editingFlower", flower.toDisplayModel())
                    activity.resultLauncher.launch(intent)
                } else if (activity.isCurrentUser()) {
                    (second as UnlockTimeDialog).showUnlockTime(unlockTime)
                }
            }
            Unit
        }

        else -> {
            (AdHelper.pendingSet.value as LinkedHashSet<Any?>).remove(second)
            (first as Function0<Any?>).invoke()
            Unit
        }
    }
}
