/*
 * One callback for ProfileFragment whose _type picks the action. Most types take a clicked View
 * and open a screen, dialog or toast. Type 7 takes an MBTI value to save, type 8 takes a
 * GetUserResult and fills the whole profile header, and type 9 refreshes the pal animation. Type 3
 * installs a type 7 handler as the MBTI dialog's callback, so the two work as a pair. Type 8
 * writes f.userInfo and f.isSelfProfile, which types 3, 4, 6, 11, 12, 13 and the menu branch read
 * to decide what to do.
 */
package app.world

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.viewModelScope
import app.binding.DiaryHomeBinding
import app.net.result.MbtiType as CardData
import app.content.GetUserResult
import app.diary.lambdas.MultiLambda
import app.diary.media.ShareUtils
import app.diary.media.UserSessionManager
import app.holder.AppLogger
import app.image.ActivityStack
import app.net.result.EMPal
import app.reflect.ActivityNavigator
import common.ResourceUtils
import app.sync2.CancelFollowTask
import app.sync2.FeatureViewModel
import app.sync2.SyncTypeAction
import app.transform.BlurDecoder
import app.util.ArrayUtils
import coil3.load
import coil3.request.crossfade
import coil3.request.error
import coil3.request.placeholder
import coil3.request.transformations
import app.world.flower.DialogActionHandler
import emmo.diary.app.activity.EmjDrawActivity
import emmo.diary.app.activity.login.JoinActivity
import emmo.diary.app.activity.user.EditProfileActivity
import emmo.diary.app.activity.user.FansActivity
import emmo.diary.app.activity.user.FollowActivity
import emmo.diary.app.view.dialog.EmmoBubbleItem
import emmo.diary.app.view.dialog.ContentDialog
import emmo.diary.app.view.dialog.ItemListDialog
import emmo.diary.app.view.dialog.MbtiDialog
import emmo.diary.app.view.dialog.RewardAmountDialog
import emmo.diary.app.view.dialog.RewardType
import kotlinx.coroutines.launch
import emmo.diary.app.R

class WorldUserActionHandler(
    val f: ProfileFragment,
    val _type: Int
) : Function1<Any?, Unit> {

    override fun invoke(param1: Any?) {
        var it: Any? = param1
        when (_type) {
            0 -> {
                it as View
                // With a null context, for example a detached fragment, nothing opens.
                f.context?.let { ActivityNavigator.startActivity(it, EditProfileActivity::class.java, null) }
            }
            1 -> {
                it as View
                val isLoggedIn = UserSessionManager.isLoggedIn()
                val ctx = f.context
                // Logged-in users open the drawing screen; everyone else is sent to JoinActivity.
                if (isLoggedIn) {
                    ctx?.let { ActivityNavigator.startActivity(it, EmjDrawActivity::class.java, null) }
                } else {
                    ctx?.let { ActivityNavigator.startActivity(it, JoinActivity::class.java, null) }
                }
            }
            2 -> {
                it as View
                f.openShareCard()
            }
            3 -> {
                it as View
                // Only the own profile can change its MBTI; the dialog is preset to the stored
                // value, and the user's choice is handled by a type 7 handler.
                if (f.isSelfProfile) {
                    val dialog = MbtiDialog(f.mContext)
                    f.userInfo?.mbti?.let { mbti -> dialog.setDefaultMbti(mbti) }
                    dialog.onMbtiSelect = WorldUserActionHandler(f, 7)
                    dialog.show()
                }
            }
            4 -> {
                it as View
                val eid = f.userInfo?.eId
                if (eid != null) {
                    // A blank EID is turned into an empty string and then skipped, so only a
                    // non-blank EID is copied and shown in the toast.
                    val display = eid.takeIf { s -> !s.isBlank() } ?: ""
                    if (display.isNotEmpty()) {
                        val clipboard = f.mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        clipboard.setPrimaryClip(ClipData.newPlainText("text", display))
                        f.context?.let { ArrayUtils.showToast(it, f.getString(R.string.world_user_action_toast_2, display)) }
                    }
                }
            }
            5 -> {
                it as View
                if (!UserSessionManager.isLoggedIn()) {
                    ActivityNavigator.startActivity(f.mContext, JoinActivity::class.java, null)
                } else {
                    // The chosen amount and hidden flag are passed on to a MultiLambda of type 17.
                    val dialog = RewardAmountDialog(f.mContext, RewardType.NO_HIDE_CHOOSE)
                    dialog.onRewardConfirm = { amount, hidden -> MultiLambda(f, 17)(amount, hidden) }
                    dialog.show()
                }
            }
            6 -> {
                it as View
                f.userInfo?.let { user ->
                    if (user.isRestricted == "1") {
                        f.context?.let { ArrayUtils.showToast(it, R.string.world_user_action_toast) }
                    } else if (user.isRewardable == "1") {
                        f.userInfo?.let { u ->
                            val dialog = ContentDialog(f.mContext, null)
                            dialog.setTitle(ResourceUtils.getString(R.string.world_user_action_title))
                            dialog.setContent(ResourceUtils.getString(R.string.world_user_action_content))
                            dialog.setOnCheck(NotebookPageViewHolder(f, u, 2))
                            dialog.show()
                        }
                    } else {
                        f.fetchUserDetail()
                    }
                }
            }
            7 -> {
                it as CardData
                val viewModel = f.viewModel as FeatureViewModel
                // The save runs as SyncTypeAction in the view model's scope, so it is cancelled
                // when the view model is cleared.
                viewModel.viewModelScope.launch(block = SyncTypeAction(viewModel, it, null))
            }
            8 -> {
                val result = it as GetUserResult
                val u = result.user
                // The user is stored first, so later clicks and the rest of this branch see the
                // loaded user.
                f.userInfo = u
                val binding = f.binding as DiaryHomeBinding

                // A missing or failed avatar falls back to the default image; the load listener is
                // an ActivityStack bound to the fragment.
                binding.aspectImage.load(u.avatarUrl) {
                    placeholder(R.mipmap.edit_profile_action_default_avatar)
                    error(R.mipmap.edit_profile_action_default_avatar)
                    crossfade(true)
                    listener(ActivityStack(f))
                }
                binding.imageThird.let { view ->
                    val blurRadius = 2f * f.resources.displayMetrics.density
                    view.load(u.backgroundUrl) {
                        placeholder(R.mipmap.tipping_stats_icon)
                        error(R.mipmap.tipping_stats_icon)
                        transformations(BlurDecoder(blurRadius, -1))
                    }
                }

                // isSelfProfile is true only when the signed-in user's id equals the loaded user's
                // id, and it drives most of the layout below.
                val myId = UserSessionManager.getCurrentUser().userId ?: ""
                f.isSelfProfile = myId == u.userId
                // The thread-local tag is set before each v call, so both log lines carry the
                // fragment tag.
                val printer = AppLogger.printer
                (printer.localTag as ThreadLocal<String>).set("WorldUserFragment")
                printer.v("currentUserId: $myId, user.userId: ${u.userId}, isMyProfile: ${f.isSelfProfile}")
                binding.imageSecond.visibility = View.VISIBLE
                binding.textTwelfth.text = ShareUtils.decodeUrlOrDefault(u.userName)
                binding.textTwelfth.visibility = View.VISIBLE
                (printer.localTag as ThreadLocal<String>).set("WorldUserFragment")
                printer.v("isMyProfile: ${f.isSelfProfile}, userName: ${u.userName}")
                binding.textFirst.visibility = View.GONE

                val mbtiCode = u.mbti?.takeIf { s -> !s.isBlank() }
                // The card is matched by enum name; a blank or unknown code gives no card and
                // takes the fallback branch below.
                val card = mbtiCode?.let { code -> CardData.entries.firstOrNull { it.name == code } }
                val bgColor: Int
                if (card != null) {
                    binding.textTenth.text = card.name
                    // The background is the card colour at alpha 77 of 255, about 30% opacity,
                    // while the text uses the full colour.
                    bgColor = ColorUtils.setAlphaComponent(Color.parseColor(card.colorHex), 77)
                    binding.textTenth.setTextColor(Color.parseColor(card.colorHex))
                } else {
                    // Without a card, the label text differs between the own profile and other
                    // profiles.
                    binding.textTenth.setText(if (f.isSelfProfile) R.string.world_user_action_4 else R.string.world_user_action_5)
                    bgColor = ContextCompat.getColor(f.mContext, R.color.world_user_action_bg_color)
                    binding.textTenth.setTextColor(ContextCompat.getColor(f.mContext, R.color.tipping_stats_text_color))
                }
                binding.textTenth.background = GradientDrawable().apply {
                    setColor(bgColor)
                    // The corner radius is 14 dp, for example 42 px at density 3.
                    cornerRadius = f.resources.displayMetrics.density * 14f
                }

                if (!u.personalSignature.isNullOrEmpty()) {
                    binding.textNinth.text = u.personalSignature
                    binding.textNinth.visibility = View.VISIBLE
                } else {
                    binding.textNinth.visibility = View.GONE
                }

                val eid = u.eId?.takeIf { s -> !s.isBlank() }
                // The EID row appears only for a non-blank EID and shows it as EID: followed by
                // the value.
                if (eid != null) {
                    binding.textFourth.text = "EID:$eid"
                    binding.linearFirst.visibility = View.VISIBLE
                } else {
                    binding.linearFirst.visibility = View.GONE
                }

                // A missing or empty signature falls back to a string chosen by isSelfProfile.
                binding.textEleventh.text = u.personalSignature?.takeIf { it.isNotEmpty() } ?: ResourceUtils.getString(
                    if (f.isSelfProfile) R.string.world_user_action_3 else R.string.world_user_action_6
                )

                binding.imageFourth.visibility = if (u.isVipUser()) View.VISIBLE else View.GONE

                // Counters fall back to "0" when missing, empty or the literal "null"
                binding.textSeventh.text = u.fansNums?.takeIf { it != "null" && it.isNotEmpty() } ?: "0"
                binding.textSixth.text = u.linkNums?.takeIf { it != "null" && it.isNotEmpty() } ?: "0"
                binding.textFifth.text = u.totalLikeCount?.takeIf { it != "null" && it.isNotEmpty() } ?: "0"
                binding.textEighth.text = u.emmoNums?.takeIf { it != "null" && it.isNotEmpty() } ?: "0"

                // The own profile shows linearFourth; other profiles show linearFifth, and for
                // them a blocked user (isBlock "1") hides frameBody and shows shadowFourth
                // instead.
                if (f.isSelfProfile) {
                    binding.linearFourth.visibility = View.VISIBLE
                    binding.linearFifth.visibility = View.GONE
                } else {
                    binding.linearFourth.visibility = View.GONE
                    binding.linearFifth.visibility = View.VISIBLE
                    if (u.isBlock == "1") {
                        binding.frameBody.visibility = View.GONE
                        binding.shadowFourth.visibility = View.VISIBLE
                    } else {
                        binding.frameBody.visibility = View.VISIBLE
                        binding.shadowFourth.visibility = View.GONE
                    }
                    // The title margin is adjusted only on other users' profiles.
                    f.adjustTitleMargin()
                }
                // The header is made visible only after all of its fields have been filled.
                binding.linearHeader.visibility = View.VISIBLE
                f.updateProfileVisibility()
                return
            }
            9 -> {
                it as EMPal
                f.updatePalAnimation()
                return
            }
            10 -> {
                it as View
                f.requireActivity().finish()
            }
            11 -> {
                it as View
                val user = f.userInfo
                if (user != null) {
                    val viewModel = f.viewModel as FeatureViewModel
                    val id = user.userId ?: ""
                    // The unfollow runs as CancelFollowTask in the view model scope, with a type 1
                    // NotebookPageViewHolder that holds the user as its callback.
                    viewModel.viewModelScope.launch { CancelFollowTask(viewModel, id, NotebookPageViewHolder(user, f, 1)).execute() }
                }
            }
            12 -> {
                it as View
                // Only the own profile can open the follow list; on other profiles an error is
                // posted through the view model.
                if (f.isSelfProfile) {
                    ActivityNavigator.startActivity(f.mContext, FollowActivity::class.java, null)
                } else {
                    (f.viewModel as FeatureViewModel).postError(f.getString(R.string.world_user_action_2))
                }
            }
            13 -> {
                it as View
                // The fans list follows the same rule: own profile only, otherwise an error is
                // posted.
                if (f.isSelfProfile) {
                    ActivityNavigator.startActivity(f.mContext, FansActivity::class.java, null)
                } else {
                    (f.viewModel as FeatureViewModel).postError(f.getString(R.string.world_user_action))
                }
            }
            else -> {
                it as View
                f.userInfo?.let { user ->
                    val tipEnabled = user.isBlock == "1"
                    val dialog = ItemListDialog(f.mContext)
                    // Share always comes first; other users' profiles add two more items, so the
                    // menu has one item on the own profile and three otherwise.
                    val items = buildList {
                        add(EmmoBubbleItem(R.mipmap.diary_export, f.getString(R.string.action_share)))
                        if (!f.isSelfProfile) {
                            add(EmmoBubbleItem(R.mipmap.world_user_action, f.getString(R.string.world_user_action_7)))
                            val tipLabel = if (tipEnabled) R.string.world_user_action_tip_label_2 else R.string.world_user_action_tip_label
                            add(EmmoBubbleItem(R.mipmap.world_user_action_2, f.getString(tipLabel)))
                        }
                    }
                    dialog.submitItems(items)
                    dialog.onSelect = { item, index -> DialogActionHandler(dialog, f, tipEnabled, 2)(item, index) }
                    // The menu is anchored to imageSecond, which type 8 makes visible.
                    dialog.showAnchoredTo((f.binding as DiaryHomeBinding).imageSecond)
                }
            }
        }
    }
}
