/*
 * SettingsClickHandler turns one action code into the matching settings-screen behaviour, so each
 * instance serves as a click listener or a state observer for SettingsActivity. In click branches
 * the argument is the tapped View, and the branch opens another screen, an external link or a
 * dialog. Observer branches 20 to 24 take a String, a MembershipCloudUiState, a Boolean, a
 * UserUiState or an Int, and they refresh the ProfileBinding views or the open invite view. State
 * is shared through the activity: its viewModel cast to HomeViewModel2, bindingHolder.binding cast
 * to ProfileBinding, and its inviteView and messageDialog fields. Action 10 must set inviteView
 * before action 24 can refresh it, and action 10 reuses action 25 for copying the invite code.
 */
package activityaction

import app.diary.media.SitePages
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import app.AppBootstrap
import app.binding.ProfileBinding
import app.binding.ThemeCardBinding
import app.callbacks.ActionCallback
import app.content.PlanType
import app.convert.TimestampConverter
import app.diary.media.NoticeRouter
import app.diary.media.UserSessionManager
import app.diary.ui.DispatchTask
import app.diary.ui.EmojiListState
import app.holder.AppLogger
import app.net.result.Availability
import app.reflect.ActivityNavigator
import app.sync.SyncQueueManager
import app.sync2.HomeViewModel2
import app.sync2.MembershipCloudUiState
import app.sync2.UserUiState
import app.task.AppUtils
import coil3.load
import coil3.request.error
import coil3.request.placeholder
import coil3.request.transformations
import app.util.ArrayUtils
import coil3.transform.CircleCropTransformation
import emmo.diary.app.R
import emmo.diary.app.activity.StickerStoreActivity
import emmo.diary.app.activity.login.JoinActivity
import emmo.diary.app.activity.setting.BackupActivity
import emmo.diary.app.activity.setting.ChartsActivity
import emmo.diary.app.activity.setting.DiaryExportActivity
import emmo.diary.app.activity.setting.DiaryNotebookActivity
import emmo.diary.app.activity.setting.MembershipBenefitsActivity
import emmo.diary.app.activity.setting.MembershipPromotionActivity
import emmo.diary.app.activity.setting.OtherActivity
import emmo.diary.app.activity.setting.PreferenceActivity
import emmo.diary.app.activity.setting.PrivacySettingActivity
import emmo.diary.app.activity.setting.SettingsActivity
import emmo.diary.app.activity.setting.ThemeActivity
import emmo.diary.app.activity.setting.VipActivity
import emmo.diary.app.activity.setting.WebviewActivity
import emmo.diary.app.activity.setting.warehouse.EmmoWarehouseActivity
import emmo.diary.app.activity.sync.SyncActivity
import emmo.diary.app.activity.sync.SyncIntroActivity
import emmo.diary.app.activity.user.EditProfileActivity
import emmo.diary.app.activity.world.WorldNotificationSettingActivity
import emmo.diary.app.view.dialog.InviteDialog
import emmo.diary.app.view.dialog.InviteView
import text.StringUtils

// Click handlers and state observers of SettingsActivity, selected by action.
class SettingsClickHandler(
    val settings: SettingsActivity,
    val action: Int,
) : Function1<Any?, Unit> {

    /**
     * The branch is fixed by the action passed at construction, and each branch casts value to the
     * type it expects, so an instance must be wired to the matching source, for example a View for
     * clicks or a UserUiState for action 23.
     */
    override fun invoke(value: Any?) {
        when (action) {
            0 -> {
                // Several plain screens open through ActivityNavigator with a null bundle, while
                // others call startActivity directly with a bare Intent.
                requireNotNull(value as View)
                ActivityNavigator.navigate(settings, DiaryExportActivity::class.java, null)
            }
            1 -> {
                requireNotNull(value as View)
                ActivityNavigator.navigate(settings, DiaryNotebookActivity::class.java, null)
            }
            2 -> {
                requireNotNull(value as View)
                settings.startActivity(Intent(settings, ChartsActivity::class.java))
            }
            3 -> {
                requireNotNull(value as View)
                val title = settings.getString(R.string.user_guide)
                val intent = Intent(settings, WebviewActivity::class.java)
                intent.putExtra("extra_title", title)
                // The target page is built by SitePages.url from a relative path, and
                // WebviewActivity receives the title and URL in the extra_title and extra_url
                // extras, as in action 6.
                intent.putExtra("extra_url", SitePages.url("site/guide.html"))
                settings.startActivity(intent)
            }
            4 -> {
                requireNotNull(value as View)
                settings.startActivity(Intent(settings, OtherActivity::class.java))
            }
            5 -> {
                requireNotNull(value as View)
                val uri = "https://www.instagram.com/journal_app_example?utm_source=qr".toUri()
                // The selector makes Android resolve the launch against apps in the browser
                // category, while the VIEW data still carries the link.
                val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                    selector = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_BROWSER)
                }
                try {
                    settings.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    ArrayUtils.showToast(settings, R.string.install_ins)
                }
            }
            6 -> {
                requireNotNull(value as View)
                val title = settings.getString(R.string.community_title)
                val intent = Intent(settings, WebviewActivity::class.java)
                intent.putExtra("extra_title", title)
                intent.putExtra("extra_url", SitePages.url(""))
                settings.startActivity(intent)
            }
            7 -> {
                requireNotNull(value as View)
                val activity = settings
                // The promotion URL comes from the view model's sharedState, and while it is null
                // a tap does nothing.
                val url = (activity.viewModel as HomeViewModel2).sharedState.value
                if (url != null) {
                    val intent = Intent(activity, MembershipPromotionActivity::class.java).apply {
                        putExtra("promotion_url", url)
                    }
                    activity.startActivity(intent)
                }
            }
            8 -> {
                requireNotNull(value as View)
                // openAppStore reports failure by returning false, which shows the fail_to_visit
                // toast.
                if (!NoticeRouter.openAppStore(settings, settings.packageName)) {
                    ArrayUtils.showToast(settings, R.string.fail_to_visit)
                }
            }
            9 -> {
                requireNotNull(value as View)
                // Unlike action 5, this plain VIEW intent has no browser selector and no catch
                // around it.
                settings.startActivity(
                    Intent(
                        "android.intent.action.VIEW",
                        Uri.parse("https://www.xiaohongshu.com/user/profile/000000000000000000000000")
                    )
                )
            }
            10 -> {
                val activity = settings
                requireNotNull(value as View)
                val app = AppBootstrap.application
                // A logged-out user is sent to JoinActivity instead of seeing the invite view.
                if (!UserSessionManager.instance.isLoggedIn()) {
                    ActivityNavigator.navigate(activity, JoinActivity::class.java, null)
                } else {
                    if (!UserSessionManager.instance.isLoggedIn()) {
                        ActivityNavigator.navigate(activity, JoinActivity::class.java, null)
                    } else {
                        val inviteView = InviteView(activity)
                        // The view is kept on the activity so action 24 can refresh it later, and
                        // the dismiss listener clears the field only if it still holds this same
                        // instance, so a newer invite view is not dropped.
                        activity.inviteView = inviteView
                        inviteView.setOnDismissListener { if (activity.inviteView === inviteView) activity.inviteView = null }
                        val userBean = UserSessionManager.instance.currentUser
                        val code = userBean?.invitationCode ?: ""
                        // The cached count is shown at once, passed through AppUtils.coerceInInt
                        // with bounds 0 and 6, and a null count becomes 0 before that.
                        val count = (activity.viewModel as HomeViewModel2).count.value ?: 0
                        inviteView.inviteCode = code
                        inviteView.inviteCount = AppUtils.coerceInInt(count, 0, 6)
                        inviteView.updateInviteUi()
                        (activity.viewModel as HomeViewModel2).loadCount()
                        // Copying goes through a new handler with action 25, which expects the
                        // code as a String.
                        inviteView.onCopyCode = { SettingsClickHandler(activity, 25)(it) }
                        // Sharing is handed to DispatchTask with the invite view, the activity,
                        // the code and task number 8.
                        inviteView.onInvite = { DispatchTask(inviteView, activity, code, 8)() }
                        inviteView.onViewRecords = { ActionCallback(19, inviteView, activity)() }
                        inviteView.show()
                    }
                }
            }
            11 -> {
                val activity = settings
                requireNotNull(value as View)
                val app = AppBootstrap.application
                if (UserSessionManager.instance.isLoggedIn()) {
                    // isNew is compared as the string "1", so such users get the redeem dialog,
                    // and every other logged-in user gets InviteDialog; logged-out users get
                    // nothing.
                    if (UserSessionManager.instance.currentUser?.isNew == "1") {
                        activity.showRedeemDialog(null)
                    } else {
                        val inviteDialog = InviteDialog(activity)
                        inviteDialog.onInvite = { ActionCallback(20, inviteDialog, activity)() }
                        inviteDialog.show()
                    }
                }
            }
            12 -> {
                requireNotNull(value as View)
                val intent = Intent(settings, StickerStoreActivity::class.java).apply {
                    // The open_gemstone extra is set to true for StickerStoreActivity.
                    putExtra("open_gemstone", true)
                }
                settings.startActivity(intent)
            }
            13 -> {
                requireNotNull(value as View)
                val activity = settings
                // A null state counts as not a member, so the tap then opens VipActivity.
                val state = (activity.viewModel as HomeViewModel2).state.value
                if (state != null && state.member) {
                    activity.startActivity(Intent(activity, MembershipBenefitsActivity::class.java))
                } else {
                    activity.startActivity(Intent(activity, VipActivity::class.java))
                }
            }
            14 -> {
                requireNotNull(value as View)
                if (UserSessionManager.instance.isLoggedIn()) {
                    // Logged-in users open profile editing with extra_show_account_actions set to
                    // true, and others are sent to JoinActivity.
                    ActivityNavigator.navigate(settings, EditProfileActivity::class.java, androidx.core.os.bundleOf("extra_show_account_actions" to true))
                } else {
                    ActivityNavigator.navigate(settings, JoinActivity::class.java, null)
                }
            }
            15 -> {
                requireNotNull(value as View)
                settings.startActivity(Intent(settings, EmmoWarehouseActivity::class.java))
            }
            16 -> {
                requireNotNull(value as View)
                if (UserSessionManager.instance.isLoggedIn()) {
                    // The wardrobe opens through TimestampConverter only for logged-in users.
                    TimestampConverter.openWardrobe(settings)
                } else {
                    ActivityNavigator.navigate(settings, JoinActivity::class.java, null)
                }
            }
            17 -> {
                requireNotNull(value as View)
                ActivityNavigator.navigate(settings, PreferenceActivity::class.java, null)
            }
            18 -> {
                requireNotNull(value as View)
                ActivityNavigator.navigate(settings, PrivacySettingActivity::class.java, null)
            }
            19 -> {
                requireNotNull(value as View)
                ActivityNavigator.navigate(settings, BackupActivity::class.java, null)
            }
            20 -> {
                // Observer for a code string, where a null or blank value hides the
                // free-membership entry and any other text shows it.
                val code = value as String?
                val profileBinding = settings.bindingHolder.binding as ProfileBinding
                profileBinding.freeMembershipEntry.visibility = if (code.isNullOrBlank()) GONE else VISIBLE
            }
            21 -> {
                // Observer for membership and cloud state, which restyles the plan badge, the
                // membership card and any open status dialog.
                val settingsState = value as MembershipCloudUiState
                val sdkInt = Build.VERSION.SDK_INT
                val activity = settings
                val holder = activity.bindingHolder
                val binding = holder.binding as ProfileBinding
                // isForceDarkAllowed exists only from API 29, so older devices skip it, and it is
                // allowed only for members.
                if (sdkInt >= 29) {
                    binding.imageView3.isForceDarkAllowed = settingsState.member
                }
                // Non-members are checked first, so unlimited only matters for members: member
                // with unlimited gives icon_achieve2, a member without it gives icon_achieve, and
                // a non-member gives branch_feedback1 whatever unlimited says.
                val badgeRes = when {
                    !settingsState.member -> R.drawable.branch_feedback1
                    settingsState.unlimited -> R.drawable.icon_achieve2
                    else -> R.drawable.icon_achieve
                }
                binding.imageView3.setImageResource(badgeRes)
                // The content description follows the same three cases as the badge, so screen
                // readers announce the plan the icon shows.
                binding.imageView3.contentDescription = activity.getString(
                    when {
                        !settingsState.member -> R.string.account_plan_free
                        settingsState.unlimited -> R.string.account_plan_pro
                        else -> R.string.plus
                    }
                )
                val card = (holder.binding as ProfileBinding).membershipCard
                // The card shows only for a logged-in user whose capacity reports
                // CAPACITY_EXCEEDED for the current unlimited flag, and a null capacity makes the
                // whole test false.
                val showCario = settingsState.loggedIn && settingsState.capacity?.getAvailability(settingsState.unlimited) == Availability.CAPACITY_EXCEEDED
                card.visibility = if (showCario) VISIBLE else GONE
                if (card.visibility == VISIBLE) {
                    val lifetime = settingsState.type == PlanType.LIFETIME
                    card.destination = when {
                        showCario -> EmojiListState.CLOUD_DETAILS
                        settingsState.member -> EmojiListState.BENEFITS
                        else -> EmojiListState.PLANS
                    }
                    val heightDp = if (showCario) 116 else 60
                    // Height is 116dp when the capacity card shows and 60dp otherwise, and
                    // layoutParams is reassigned only when the pixel height differs, since setting
                    // it triggers a new layout pass.
                    val heightPx = card.dpToPx(heightDp)
                    val layoutParams = card.layoutParams
                    if (layoutParams != null && layoutParams.height != heightPx) {
                        layoutParams.height = heightPx
                        card.layoutParams = layoutParams
                    }
                    // Dark mode is read from the night bits of uiMode, and before API 29 the light
                    // colours are always used.
                    val isDark = sdkInt >= 29 && card.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
                    // The colour ints and the radius argument go to createRoundedBackground, and a
                    // dark theme picks the first colour.
                    card.background = card.createRoundedBackground(
                        if (isDark) -14935010 else -528682,
                        22
                    )
                    val bindingV = card.binding
                    // showCario swaps the footer for the content section, while the member flag
                    // swaps arrow, badge and action for label and icon.
                    bindingV.footerLayout.visibility = if (showCario) GONE else VISIBLE
                    bindingV.contentLayout.visibility = if (showCario) VISIBLE else GONE
                    bindingV.arrowImage.visibility = if (settingsState.member) GONE else VISIBLE
                    bindingV.badgeText.visibility = if (settingsState.member) GONE else VISIBLE
                    bindingV.actionText.visibility = if (settingsState.member) GONE else VISIBLE
                    bindingV.labelText.visibility = if (settingsState.member) VISIBLE else GONE
                    bindingV.iconImage.visibility = if (settingsState.member) VISIBLE else GONE
                    // One text colour serves badge, action, label and subtitle: white in dark
                    // mode, otherwise the black colour resource.
                    val badgeTextColor = if (isDark) Color.WHITE else ContextCompat.getColor(card.context, R.color.black)
                    bindingV.badgeText.setTextColor(badgeTextColor)
                    bindingV.actionText.setTextColor(badgeTextColor)
                    bindingV.actionText.background = card.createRoundedBackground(if (isDark) -14935010 else -7551, 16)
                    bindingV.labelText.setTextColor(badgeTextColor)
                    // A lifetime plan changes the label text and the icon, and scaleX of -1
                    // mirrors the icon horizontally.
                    bindingV.labelText.setText(if (lifetime) R.string.sync_title else R.string.account_plan_pro)
                    bindingV.iconImage.setImageResource(if (lifetime) R.drawable.ins else R.drawable.sparkle3)
                    bindingV.iconImage.scaleX = if (lifetime) -1f else 1f
                    val params = bindingV.iconImage.layoutParams as ConstraintLayout.LayoutParams
                    // The icon is 54 by 54 with a margin of 10 for lifetime plans, otherwise 74 by
                    // 48 with a margin of 8, all converted from dp by dpToPx.
                    params.width = card.dpToPx(if (lifetime) 54 else 74)
                    params.height = card.dpToPx(if (lifetime) 54 else 48)
                    params.marginEnd = card.dpToPx(if (lifetime) 10 else 8)
                    bindingV.iconImage.layoutParams = params
                    val subtitle = bindingV.subtitleText
                    subtitle.setTextColor(badgeTextColor)
                    subtitle.setText(if (lifetime) R.string.sync_title else R.string.account_plan_free)
                    // A null capacity leaves the detail text empty.
                    val cloudData = settingsState.capacity?.displayString ?: ""
                    val presetsText = bindingV.detailText
                    presetsText.text = cloudData
                    val bgColor = -359803
                    val cloudBackground = card.createRoundedBackground(bgColor, 18)
                    val button = bindingV.titleText
                    button.background = cloudBackground
                    val divColor = -359803
                    val divCloudBackground = card.createRoundedBackground(divColor, 6)
                    bindingV.bottomDivider.background = divCloudBackground
                    // The description joins the texts visible in the current layout, so its
                    // content changes with the same conditions that set visibility above.
                    card.contentDescription = if (showCario) {
                        "${subtitle.text}, ${bindingV.dateText.text}, ${presetsText.text}, ${button.text}"
                    } else if (settingsState.member) {
                        "${bindingV.labelText.text}, ${card.context.getString(R.string.festival_info)}"
                    } else {
                        "${bindingV.badgeText.text}, ${bindingV.actionText.text}"
                    }
                }
                // When a status dialog is open, its text is rebuilt from the new state and its
                // title is disabled while loading is true.
                val dialog = activity.messageDialog
                if (dialog != null) {
                    val onboardingText = activity.buildStatusMessage(settingsState)
                    dialog.setContent(onboardingText)
                    (dialog.binding as ThemeCardBinding).titleText.setEnabled(settingsState.loading.not())
                }
            }
            22 -> {
                // A null value hides the invite-reward view just as false does.
                val showReward = value as Boolean?
                val rewardView = (settings.bindingHolder.binding as ProfileBinding).slInviteReward
                rewardView.visibility = if (showReward == true) VISIBLE else GONE
            }
            23 -> {
                val profile = value as UserUiState
                val profileBinding = settings.bindingHolder.binding as ProfileBinding
                val username = profile.username
                val avatarView = profileBinding.avatarView
                val textView = profileBinding.textView5
                val textView2 = profileBinding.textView3
                // An empty username shows placeholder strings and a random ball image, whose index
                // floor(random × size) stays within range; for example, 4 ids and a random 0.9
                // give index 3.
                if (username.isEmpty()) {
                    textView.setText(R.string.my_profile)
                    textView2.setText(R.string.emmo_tips_2)
                    val ids = avatarView.resIds
                    if (ids.isNotEmpty()) {
                        avatarView.setBallImage(ids[(Math.random() * ids.size).toInt()])
                    }
                } else {
                    textView.text = profile.username
                    val motto = profile.motto
                    // An empty motto shows the formatted my_motto string, and a non-empty motto
                    // overwrites the empty text set here.
                    textView2.text = if (motto.isEmpty()) app.util2.AppUtils.getFormattedString(R.string.my_motto) else ""
                    if (motto.isNotEmpty()) {
                        textView2.text = motto
                    }
                    // Coil loads the avatar URL into the ball image, cropped to a circle, and
                    // shows emmo1 while loading or on error.
                    avatarView.ballImageView.load(profile.avatarUrl) {
                        placeholder(R.drawable.emmo1)
                        error(R.drawable.emmo1)
                        transformations(CircleCropTransformation())
                    }
                }
                // The Charts icon's column holds its label too, so both show or hide together.
                (profileBinding.imageView4.parent as View).visibility = if (profile.isVip) VISIBLE else GONE
                val diaryCountStr = profile.diaryCount.toString()
                profileBinding.textView6.text = diaryCountStr
                val wordCountStr = profile.wordCount.toString()
                profileBinding.textView8.text = wordCountStr
                // The streak and warehouse texts are format strings filled with the counts from
                // the profile state.
                val streakStr = settings.getString(R.string.streak_days, profile.streakDays)
                profileBinding.textView1.text = streakStr
                val warehouseCountStr = settings.getString(R.string.emmo_warehouse, profile.warehouseCount)
                profileBinding.textView4.text = warehouseCountStr
                profileBinding.textView2.text = profile.invitationCode
                profileBinding.textView7.setText(R.string.sticker_store_third_tab)
            }
            24 -> {
                val count = value as Int?
                val tipDialog = settings.inviteView
                if (tipDialog != null) {
                    val user = UserSessionManager.instance.currentUser
                    val code = user?.invitationCode
                    val safeCode = code ?: ""
                    val countValue = count!!
                    tipDialog.inviteCode = safeCode
                    // The new count gets the same 0 to 6 bounds as in action 10, and the code is
                    // re-read from the current user, empty if absent.
                    tipDialog.inviteCount = AppUtils.coerceInInt(countValue, 0, 6)
                    tipDialog.updateInviteUi()
                }
            }
            25 -> {
                val code = value as String
                // The copied code also fills the code_copied toast, so the user sees which code
                // was copied.
                settings.copyToClipboard(code)
                ArrayUtils.showToastMessage(settings, settings.getString(R.string.code_copied, code))
            }
            26 -> {
                requireNotNull(value as View)
                // Action 26 simply closes the settings screen.
                settings.finish()
            }
            27 -> {
                requireNotNull(value as View)
                val syncManager = SyncQueueManager
                // When the onboarding state is "enabled", the sync screen opens. For "disabled" or
                // "notDetermined", "disabled" is stored before the intro opens. Any other value
                // leaves the tap without effect.
                when (syncManager.getOnboardingState()) {
                    "enabled" -> {
                        ActivityNavigator.navigate(settings, SyncActivity::class.java, null)
                    }
                    "disabled", "notDetermined" -> {
                        syncManager.setOnboardingState("disabled")
                        ActivityNavigator.navigate(settings, SyncIntroActivity::class.java, null)
                    }
                }
            }
            28 -> {
                requireNotNull(value as View)
                ActivityNavigator.navigate(settings, WorldNotificationSettingActivity::class.java, null)
            }
            else -> {
                // Every action code not listed above, including negative ones or codes above 28,
                // opens ThemeActivity.
                requireNotNull(value as View)
                settings.startActivity(Intent(settings, ThemeActivity::class.java))
            }
        }
    }
}
