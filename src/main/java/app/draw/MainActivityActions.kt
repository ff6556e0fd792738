/*
 * Runs one of many home-screen reactions, chosen by the integer action code fixed at construction,
 * so one class can serve as each callback MainActivity hands out. Codes 0 to 4 take a state value
 * (wallpaper state, a gray flag, an unread count, a daily task state, a pal UI event) and restyle
 * views on the activity's binding. Every other code expects the clicked View and either opens a
 * screen or shows a dialog. Feature switches and one-time flags are read from AppBootstrap
 * booleans, and the banner branch writes one back. Each branch casts p0 to the type it expects, so
 * pairing a code with the wrong argument type throws ClassCastException.
 */
package app.draw

import android.content.Intent
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.AppBootstrap
import androidx.core.graphics.ColorUtils
import app.util.ArrayUtils
import app.content.Month
import app.diary.media.SocialModeManager
import app.diary.media.UserSessionManager
import app.diary.ui.CallbackHandler
import app.gamerank.BannerView
import app.gamerank.GameRankCard
import app.net.result.DailyTaskState
import app.reflect.ActivityNavigator
import app.sync2.HidePal
import app.sync2.DiaryViewModel
import app.sync2.None
import app.sync2.ShowPal
import app.sync2.UiEvent
import app.task.AppUtils
import app.ui.EditTextStyler
import app.ui2.HomeWallpaperState
import app.util2.CommonUtils
import androidx.core.view.ViewCompat
import emmo.diary.app.R
import emmo.diary.app.activity.MainActivity
import emmo.diary.app.activity.PlanetActivity
import emmo.diary.app.activity.diary.InsActivity
import emmo.diary.app.activity.diary.SearchDiaryActivity
import emmo.diary.app.activity.diary.TimeMachineListActivity
import emmo.diary.app.activity.login.JoinActivity
import emmo.diary.app.activity.pal.DailyCheckInActivity
import emmo.diary.app.activity.pal.PalEggActivity
import emmo.diary.app.activity.pal.PalFirstGuideActivity
import emmo.diary.app.activity.pal.PalWorldActivity
import emmo.diary.app.activity.setting.SettingsActivity
import emmo.diary.app.activity.world.GuideWorldActivity
import emmo.diary.app.activity.world.WorldActivity
import listeners2.MultiTypeListener
import android.content.res.Configuration

/**
 * action selects the branch in invoke and cannot change after construction, so each instance acts
 * as one fixed callback.
 */
class MainActivityActions(
    val activity: MainActivity,
    val action: Int
) : Function1<Any?, Unit> {
    override fun invoke(p0: Any?) {
        // Codes without their own branch, including negative values or anything above 13, fall
        // through to the else branch that jumps back to the current month.
        when (action) {
            0 -> {
                val state = p0 as HomeWallpaperState
                val binding = activity.bindingHolder.requireBinding()
                binding.wallpaperView.applyState(state)
                // Every wallpaper button gets the glow flag from the same state, so glow turns on
                // or off for all of them together.
                activity.getWallpaperButtons().forEach { it.wallpaperGlowEnabled = state.hasGlowablePhoto }
            }
            1 -> {
                // true greys the button: saturation 0 removes all colour, alpha 0.5 dims it, and
                // the unread indicator is hidden whatever the count.
                val gray = p0 as Boolean
                val binding = activity.bindingHolder.requireBinding()
                val button = binding.button9
                button.visibility = View.VISIBLE
                if (gray) {
                    val matrix = ColorMatrix()
                    matrix.setSaturation(0f)
                    button.colorFilter = ColorMatrixColorFilter(matrix)
                    button.alpha = 0.5f
                    binding.emptyView.visibility = View.GONE
                } else {
                    button.clearColorFilter()
                    button.alpha = 1.0f
                    // When back in colour, the indicator follows the view model's current unread
                    // count: it shows for a count of 1 or more, and null or 0 hides it.
                    val dayCount = (activity.viewModel as DiaryViewModel).unreadCount.value as Int?
                    binding.emptyView.visibility = if (dayCount != null && dayCount > 0) View.VISIBLE else View.GONE
                }
            }
            2 -> {
                val dayCount = p0 as Int?
                val noSocial = SocialModeManager.isNoSocialModeEnabled()
                // No-social mode hides the indicator even with unread entries; for example,
                // dayCount 3 with no-social off shows it, and a null count hides it.
                activity.bindingHolder.requireBinding().emptyView.visibility = if (!noSocial && dayCount != null && dayCount > 0) View.VISIBLE else View.GONE
            }
            3 -> {
                val state = p0 as DailyTaskState
                val binding = activity.bindingHolder.requireBinding()
                // The order of the cases matters. Both counters 0 gives the check icon, attendance
                // 0 with pending 2 gives red, attendance 1 with pending 0 gives blue, and both
                // nonzero gives green. The both-zero test must come first or it would be caught by
                // the single-zero tests.
                val resId = when {
                    state.attendance == 0 && state.pending == 0 -> R.drawable.ic_attendance_check
                    state.attendance == 0 -> R.drawable.ic_attendance_red
                    state.pending == 0 -> R.drawable.ic_attendance_blue
                    else -> R.drawable.ic_attendance_green
                }
                binding.button2.setImageResource(resId)
            }
            4 -> {
                val event = p0 as UiEvent
                // A missing flag defaults to true, so the feature stays on. When it is off, the
                // panel is hidden whatever event arrives.
                val palEnabled = AppBootstrap.getBoolean("EMMO.palFeature.isEnabled", true)
                val binding = activity.bindingHolder.requireBinding()
                if (!palEnabled) {
                    binding.panelFrame.visibility = View.GONE
                } else {
                    // HidePal only hides the panel; None passes null and ShowPal passes its pal to
                    // updateWallpaperImages.
                    when (event) {
                        is HidePal -> binding.panelFrame.visibility = View.GONE
                        is None -> activity.updateWallpaperImages(null)
                        is ShowPal -> activity.updateWallpaperImages(event.pal)
                    }
                }
            }
            5 -> {
                p0 as View
                // Does nothing unless the play feature is on (default on). While the introduction
                // flag is false, a tap shows the styled banner and then sets the flag, so later
                // taps go straight to the rank card.
                if (AppBootstrap.getBoolean("emmo.play.enabled", true)) {
                    val introduced = AppBootstrap.getBoolean("emmo.play.introduction", false)
                    val context = activity
                    if (introduced) {
                        val card = GameRankCard(context)
                        // The card is filled with a freshly captured share image on every tap.
                        card.populate(context.captureShareImage())
                        card.show()
                    } else {
                        val banner = BannerView(context, null)
                        val shareImage = context.captureShareImage()
                        // A bound reference, so a later tap on the banner's date text can call
                        // back into this activity's updateEmmoPlayVisibility.
                        val refreshCallback = context::updateEmmoPlayVisibility
                        val radius = banner.dp(28)
                        // Top corners are rounded to 28 dp and bottom corners stay square.
                        banner.setCornerRadii(radius.toFloat(), radius.toFloat(), 0f, 0f)
                        banner.setContentColor(AppUtils.getBackgroundColor(), true)
                        val resources = banner.resources
                        // Light gray in night mode, otherwise chosen by the theme color's luminance
                        banner.getBinding().iconImage.setColorFilter(
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) Color.rgb(215, 215, 215)
                            else if (ColorUtils.calculateLuminance(AppUtils.getBackgroundColor()) < 0.175) ColorUtils.blendARGB(AppUtils.getBackgroundColor(), -1, 0.6f)
                            else Color.rgb(129, 129, 129)
                        )
                        // The extra icon styling is applied only on Android 10 (Q) and later.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            EditTextStyler.applyStyle(banner.getBinding().iconImage)
                        }
                        banner.getBinding().footerText.setTextColor(AppUtils.getContrastTextColor())
                        banner.getBinding().titleText.setTextColor(AppUtils.getContrastTextColor())
                        // Same rule as the icon, but without the night-mode check: luminance below
                        // 0.175 blends the background 60% toward white (-1 is opaque white as an
                        // ARGB int), otherwise a fixed mid gray is used.
                        banner.getBinding().dateText.setTextColor(
                            if (ColorUtils.calculateLuminance(AppUtils.getBackgroundColor()) < 0.175) ColorUtils.blendARGB(AppUtils.getBackgroundColor(), -1, 0.6f)
                            else Color.rgb(129, 129, 129)
                        )
                        banner.getBinding().photoImage.setColorFilter(AppUtils.getContrastTextColor())
                        val container = banner.getBinding().container
                        // The container is the background colour moved 5% toward the contrast
                        // colour, rounded at 46 dp, so it stands slightly apart from the banner.
                        val bg = ColorUtils.blendARGB(AppUtils.getBackgroundColor(), AppUtils.getContrastTextColor(), 0.05f)
                        container.background = AppUtils.createRoundedDrawable(banner.dp(46).toFloat(), bg)
                        // The button inverts the banner's scheme: background colour for the text,
                        // contrast colour for the fill.
                        banner.getBinding().contentText.setTextColor(AppUtils.getBackgroundColor())
                        val contentBtn = banner.getBinding().contentText
                        // StateListDrawable matches states in the order they were added. The
                        // pressed state must therefore be added before the empty set, which
                        // matches any state; in reverse order the pressed look would never show.
                        val sel = intArrayOf(android.R.attr.state_pressed)
                        // The pressed fill is the contrast colour blended 20% toward the
                        // background, a slightly muted version of the normal fill.
                        val hl = ColorUtils.blendARGB(AppUtils.getContrastTextColor(), AppUtils.getBackgroundColor(), 0.2f)
                        val pressed = AppUtils.createRoundedDrawable(banner.dp(100).toFloat(), hl)
                        val normal = intArrayOf()
                        val dflt = AppUtils.createRoundedDrawable(banner.dp(100).toFloat(), AppUtils.getContrastTextColor())
                        val finalDrawable = StateListDrawable()
                        finalDrawable.addState(sel, pressed)
                        finalDrawable.addState(normal, dflt)
                        contentBtn.background = finalDrawable
                        ViewCompat.setAccessibilityHeading(banner.getBinding().footerText, true)
                        // Tapping the content text runs CallbackHandler code 13 with the captured
                        // image; tapping the date text runs code 14 with the refresh callback.
                        CommonUtils.setClickAction(banner.getBinding().contentText) { CallbackHandler(13, banner, shareImage)(it) }
                        CommonUtils.setClickAction(banner.getBinding().dateText) { CallbackHandler(14, banner, refreshCallback)(it) }
                        ViewCompat.setOnApplyWindowInsetsListener(banner.getBinding().rootLayout, MultiTypeListener(banner, 13))
                        banner.show()
                        // The flag is written right after show, so it is already set even if the
                        // banner is dismissed without any tap.
                        AppBootstrap.putBoolean("emmo.play.introduction", true)
                    }
                }
            }
            6 -> {
                p0 as View
                // With the time machine switched off, the tap is ignored.
                if (AppBootstrap.getBoolean("EMMO.timeMachine.isEnabled", true)) {
                    ActivityNavigator.navigate(activity, TimeMachineListActivity::class.java, null)
                }
            }
            7 -> {
                p0 as View
                ActivityNavigator.navigate(activity, PlanetActivity::class.java, null)
            }
            8 -> {
                p0 as View
                ActivityNavigator.navigate(activity, SettingsActivity::class.java, null)
            }
            9 -> {
                p0 as View
                ActivityNavigator.navigate(activity, SearchDiaryActivity::class.java, null)
            }
            10 -> {
                p0 as View
                ActivityNavigator.navigate(activity, InsActivity::class.java, null)
            }
            11 -> {
                p0 as View
                // Logged-in users open check-in with a plain startActivity; others are sent to
                // JoinActivity instead.
                if (UserSessionManager.isLoggedIn()) {
                    activity.startActivity(Intent(activity, DailyCheckInActivity::class.java))
                } else {
                    ActivityNavigator.navigate(activity, JoinActivity::class.java, null)
                }
            }
            12 -> {
                p0 as View
                // The tap counts only while the pal feature is enabled and the panel is visible;
                // otherwise nothing happens, not even the login redirect.
                if (AppBootstrap.getBoolean("EMMO.palFeature.isEnabled", true) && activity.bindingHolder.requireBinding().panelFrame.visibility == View.VISIBLE) {
                    if (UserSessionManager.isLoggedIn()) {
                        // Reads the pal state at tap time. ShowPal opens the first-time guide
                        // until palFirstGuideDidComplete is true, then PalWorldActivity. None
                        // opens PalEggActivity. HidePal or null does nothing.
                        val state = (activity.viewModel as DiaryViewModel).palState.value
                        when (state) {
                            is ShowPal -> {
                                val context = activity.mContext
                                val hasDidComplete = AppBootstrap.getBoolean("palFirstGuideDidComplete", false)
                                if (!hasDidComplete) {
                                    context.startActivity(Intent(context, PalFirstGuideActivity::class.java))
                                } else {
                                    val extras = Bundle()
                                    // The key is present but null, which Bundle.getString reports
                                    // the same as an absent key.
                                    extras.putString("extra_user_id", null)
                                    ActivityNavigator.navigate(context, PalWorldActivity::class.java, extras)
                                }
                            }
                            is None -> ActivityNavigator.navigate(activity.mContext, PalEggActivity::class.java, null)
                            else -> {}
                        }
                    } else {
                        ActivityNavigator.navigate(activity, JoinActivity::class.java, null)
                    }
                }
            }
            13 -> {
                p0 as View
                // No-social mode blocks the world entirely and only shows a toast.
                if (SocialModeManager.isNoSocialModeEnabled()) {
                    ArrayUtils.showToast(activity, R.string.no_social_no_access)
                } else {
                    // This branch only reads the visited flag, so taps keep opening the guide
                    // until the flag becomes true.
                    val seen = AppBootstrap.getBoolean("guide_world_visited", false)
                    if (seen) {
                        ActivityNavigator.navigate(activity, WorldActivity::class.java, null)
                    } else {
                        ActivityNavigator.navigate(activity, GuideWorldActivity::class.java, null)
                    }
                }
            }
            else -> {
                p0 as View
                val binding = activity.bindingHolder.requireBinding()
                // Runs only when the bar isn't already hidden and the list is idle, so taps
                // mid-fling or repeated taps are ignored. Setting bottomBarHidden and disabling
                // button7 first keeps the jump from being retriggered before the posted task runs.
                if (!activity.bottomBarHidden && binding.recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    activity.bottomBarHidden = true
                    binding.button7.isEnabled = false
                    // The list is rebuilt before scrolling, so scrollToMonth works on current data
                    // for the year and month of Month.now().
                    activity.refreshMonthList()
                    val month = Month.now()
                    activity.scrollToMonth(month.year, month.month)
                    // Task 4 is posted to the RecyclerView's queue, so it runs after this handler
                    // returns and after the scroll request.
                    binding.recyclerView.post(MainActivityTask(activity, 4))
                }
            }
        }
    }
}
