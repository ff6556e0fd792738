/*
 * Drives the home screen: a vertical pager of month pages with the newest month at position 0, a
 * row of buttons, seasonal decorations and a pet wallpaper panel. initView fills the month list,
 * and initObserver wires the clicks and the RecyclerView, whose FragmentCacheAdapter holds that
 * same list, while initData2 binds view-model LiveData to handlers. onResume registers a
 * time-change receiver, rebuilds the list when the current month has moved on, starts loads in the
 * view model and may show a pending diary popup. onPause undoes that setup, guarded by the resumed
 * flag. Launch intents, widget actions and stored notices become a pending target or a navigation
 * through handleLaunchIntent, handleWidgetNavigation and handlePendingNavigation, and
 * ensureLoggedIn gates resume, new intents, activity results and pending navigation.
 */
package emmo.diary.app.activity

import app.base.BaseActivity
import app.base.BeautyDialogView
import listeners2.MultiTypeListener
import androidx.core.content.ContextCompat
import app.net.result.EMPal
import app.net.result.DailyTaskState
import app.binding.HomeWallpaperBinding
import device.DeviceChecks
import emmo.diary.app.activity.diary.DiaryListActivity
import emmo.diary.app.activity.diary.TimeMachineListActivity
import emmo.diary.app.activity.login.JoinActivity
import emmo.diary.app.activity.pal.PalFirstGuideActivity
import emmo.diary.app.activity.pal.PalWorldActivity
import emmo.diary.app.activity.sync.SyncIntroActivity
import emmo.diary.app.activity.world.WorldActivity
import emmo.diary.app.adapter.FragmentCacheAdapter
import emmo.diary.app.entity.db.Diary
import emmo.diary.app.view.EmmoTextView
import emmo.diary.app.view.MonthDiaryView
import emmo.diary.app.view.background.HomeWallpaperButton
import emmo.diary.app.view.dialog.BubbleDialog
import emmo.diary.app.view.dialog.CornerRadiusDialog
import emoji.EmojiTab
import app.diary.ui3.MonthDiaryFragment
import androidx.core.graphics.Insets
import app.push.notice.PushUtils
import list.RecyclerViewUtils
import app.holder.AppLogger
import main.DiaryPopupCallback
import file.PathUtils
import app.draw.ErrorResultHandler
import app.draw.LayoutListener
import app.draw.MainActivityActions
import app.draw.MainActivityTask
import app.draw.MainStateProvider
import app.pal.ui.PalImageLoader
import app.draw.RecyclerScrollListener
import main.TextViewSnapshot
import app.diary.media.ColorPalette
import app.diary.media.DiaryUtils
import app.diary.media.onHomeResume
import app.holder.DiaryHolder
import emmo.diary.app.util.EmjUtil
import manager.Festival
import app.diary.media.NoticeRouter
import app.diary.media.NotificationParser
import app.diary.media.SocialModeManager
import app.diary.media.SyncState2
import app.diary.media.UserSessionManager
import app.content.Month
import app.reflect.ActivityNavigator
import notification.NotificationChecker
import app.diary.ui.CallbackHandler
import app.diary.ui.LambdaObserver
import panel.PanelHideCallback
import popup.DiaryListDialog
import receiver.TimeChangeReceiver
import app.AppBootstrap
import app.sync.RefreshAction
import app.sync.SyncGlobals
import app.sync.SyncQueueManager
import tasks.DelayedPopupAction
import tasks.ViewEndAction
import app.util.TextLayouts
import app.util.ArrayUtils
import app.util2.AppUtils
import app.util2.CommonUtils
import app.util.DensityUtils
import app.sync2.DiaryViewModel
import app.sync2.FetchResultCoroutine2
import app.sync2.PalLoadRunner
import app.sync2.HidePal
import app.sync2.None
import app.sync2.ShowPal
import app.sync2.UnreadCountLoader
import app.ui2.HostRegistry
import app.ui2.WallpaperHost
import widget.WidgetNavigation
import android.animation.ObjectAnimator
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.updateLayoutParams
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import cn.jpush.android.api.JPushInterface
import com.airbnb.lottie.LottieDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.ByteArrayOutputStream
import java.io.File
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Date
import emmo.diary.app.R

/**
 * Home activity holding the month pages; while alive it is also the WallpaperHost kept in
 * HostRegistry.
 */
class MainActivity : BaseActivity<HomeWallpaperBinding, DiaryViewModel>(), WallpaperHost {
    /**
     * Built on first use in updateWallpaperImages. The two loaders receive the skin URL and the
     * accessories URL, both sized to the panel frame's layout parameters.
     */
    val primaryImageLoader = lazy { MainStateProvider(this, 1)() as PalImageLoader }
    val secondaryImageLoader = lazy { MainStateProvider(this, 2)() as PalImageLoader }
    /**
     * Added to the decor view's global layout listeners in onResume and removed in onPause, so it
     * is attached only while resumed.
     */
    val layoutListener = LayoutListener(this)

    init {
        Date().time
    }

    val today: Calendar = Calendar.getInstance()
    /**
     * Registered at construction, because registerForActivityResult must be called before the
     * activity is started; results go to a MultiTypeListener bound to this activity.
     */
    val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MultiTypeListener(this, 9)::onActivityResult)

    /**
     * Set from today in initView; months use Calendar.MONTH values, so January is 0.
     */
    var currentYear: Int = 0
    var currentMonth: Int = 0
    var dialog: BubbleDialog? = null

    // Newest month first, oldest month last
    val months = ArrayList<Month>()
    /**
     * Destination read from the launch intent or from saved state. handlePendingNavigation
     * consumes it once and sets it back to null, and while it is set maybeShowGuideDialog stays
     * quiet.
     */
    var pendingTarget: SyncState2? = null
    /**
     * Read by updateTodayButton: while true, the today button stays disabled even when it is
     * shown.
     */
    @JvmField
    var bottomBarHidden = false
    /**
     * Last visibility chosen by updateTodayButton, so the fade runs only when that choice flips.
     */
    var todayButtonShown = false
    var interactionFlag = false
    /**
     * Time of the last refreshMonthList; it tells whether the page on screen was the current month
     * at that time.
     */
    var lastCheckedDate: Calendar = Calendar.getInstance()
    var rotationAnimator: ObjectAnimator? = null
    /**
     * True between a completed onResume and the next onPause. It gates the decoration animations
     * and lets onPause undo only what onResume actually set up, because onResume can return early.
     */
    var resumed = false
    /**
     * Listens for date, time, time zone, locale and minute-tick broadcasts; registered in onResume
     * and unregistered in onPause.
     */
    val timeChangeReceiver = TimeChangeReceiver(this, 1)
    /**
     * Replaced by refreshMonthList when the list is rebuilt; the listener of the old adapter is
     * carried over to the new one.
     */
    lateinit var mAdapter: FragmentCacheAdapter
    /**
     * Set once the pending diary popup is added in onResume; it keeps maybeShowGuideDialog from
     * stacking a second dialog.
     */
    var diaryPopupShown = false
    /**
     * Set by ensureLoggedIn on its first redirect, so later calls return false without starting
     * JoinActivity again.
     */
    var joinRedirected = false
    /**
     * The Lottie view gets its failure listener, endless repeat and animation resource only the
     * first time it becomes visible.
     */
    var lottieConfigured = false
    var overviewPending = false

    private val binding: HomeWallpaperBinding
        get() = bindingHolder.binding

    /**
     * Reads the same flag as updateEmmoPlayVisibility, which counts as enabled when the key was
     * never stored.
     */
    val showWallpaperButton: Boolean
        get() = AppBootstrap.getBoolean("emmo.play.enabled", true)

    fun updateEmmoPlayVisibility() {
        // The picture and its word show and hide as one: the box that holds both.
        (binding.button3.parent as View).visibility =
            if (AppBootstrap.getBoolean("emmo.play.enabled", true)) View.VISIBLE else View.GONE
    }

    /**
     * Scrolls to a month, first appending older months when the target lies past the oldest one
     * held. year*12+month turns a month into one counter: with the oldest at January 2020 (24240)
     * and a target of March 2018 (24218), the loop adds 24239 down to 24218, which is December
     * 2019 through March 2018, 22 entries, each split back by /12 and %12. Targets after the
     * current month are ignored. A target already in the list adds nothing, because the loop range
     * is then empty.
     */
    fun scrollToMonth(year: Int, month: Int) {
        val now = Month.now()
        val target = year * 12 + month
        if (target > now.year * 12 + now.month) return
        val last = months.lastOrNull() ?: return
        val before = months.size
        for (x in (last.year * 12 + last.month - 1) downTo target) {
            months.add(Month.of(x / 12, x % 12))
        }
        // Announcing only the appended range lets the adapter keep its existing pages.
        if (months.size > before) mAdapter.notifyItemRangeInserted(before, months.size - before)
        val index = months.indexOfFirst { it.year == year && it.month == month }
        if (index >= 0) {
            (binding.recyclerView.layoutManager as? LinearLayoutManager)
                ?.scrollToPositionWithOffset(index, 0)
            // Posted rather than run at once, so it runs on a later pass of the main loop, after
            // the scroll request above.
            binding.recyclerView.post(MainActivityTask(this, 1))
        }
    }

    /**
     * Shows the guide dialog only when nothing else claims the screen: no pending target, resumed
     * with window focus, no diary popup, the emoji panel hidden and no passcode lock. The state is
     * read under its own lock, so active and blocker are checked together.
     */
    fun maybeShowGuideDialog() {
        if (pendingTarget != null || !resumed || isFinishing || isDestroyed || !hasWindowFocus() || diaryPopupShown || binding.emojiPanel.visibility == View.VISIBLE) return
        if (DiaryUtils.isPasscodeLocked()) return
        val state = DiaryUtils.guideState
        val shouldShow = synchronized(state) { state.active && !state.blocker.invoke() }
        if (!shouldShow) return
        // A BeautyDialogView already shown anywhere in the window also blocks it.
        if (containsShownBeautyView(window.decorView)) return
        val dialogView = CornerRadiusDialog(this, null)
        dialogView.show()
        // Marked as shown only if the dialog really became visible, so a show that failed leaves
        // the guide eligible for a later call.
        if (dialogView.isShown) DiaryUtils.markGuideShown()
    }

    /**
     * Picks decorations from the month on screen. The panel icon uses the Halloween picture when
     * that festival applies, and otherwise the December or the normal icon. Festivals, and with
     * them the garlands and Lottie, need AppBootstrap.holidayAnim; the December overlay needs it
     * too, but the December icon does not.
     */
    fun updateSeasonDecoration() {
        val month = currentMonthValue()
        val isDecemberOutfit = month.month == Calendar.DECEMBER
        val activeFestival = if (AppBootstrap.holidayAnim) Festival.fromMonth(month.year, month.month) else null
        binding.button1.setImageResource(when (activeFestival) {
            Festival.HALLOWEEN -> R.mipmap.main
            else -> if (isDecemberOutfit) R.mipmap.select_emj_panel_icon_2 else R.mipmap.select_emj_panel_icon
        })
        // The top garland follows NATIONAL_DAY at once. The bottom garland, the overlay and Lottie
        // change only while the list is idle and are left as they are during a scroll.
        val isHoliday = activeFestival == Festival.NATIONAL_DAY
        binding.garlandTop.setFlagOnly(true)
        binding.garlandTop.visibility = if (isHoliday) View.VISIBLE else View.GONE
        if (binding.recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            binding.overlayImage.visibility = if (isDecemberOutfit && AppBootstrap.holidayAnim) View.VISIBLE else View.GONE
            binding.garlandBottom.visibility = if (isHoliday) View.VISIBLE else View.GONE
            binding.lottieView.visibility = if (activeFestival == Festival.HALLOWEEN) View.VISIBLE else View.GONE
            // Configured once; later calls only switch visibility and leave playback to
            // updateAnimations.
            if (binding.lottieView.visibility == View.VISIBLE && !lottieConfigured) {
                lottieConfigured = true
                binding.lottieView.setFailureListener(ErrorResultHandler(0))
                binding.lottieView.repeatCount = LottieDrawable.INFINITE
                binding.lottieView.setAnimation(R.raw.main_anim)
            }
        }
        // Always ends by matching the animations to the new visibilities.
        updateAnimations()
    }

    /**
     * Plays each decoration animation only while the activity is resumed and that view is visible,
     * and stops it otherwise. It is called from updateSeasonDecoration and onPause. The
     * isAnimating check keeps a Lottie animation that is already playing from being restarted.
     */
    fun updateAnimations() {
        val lottie = binding.lottieView
        val lottieShown = lottie.visibility == View.VISIBLE
        if (resumed && lottieShown) {
            if (!lottie.isAnimating) {
                lottie.playAnimation()
            }
        } else {
            lottie.pauseAnimation()
        }
        binding.garlandBottom.setAnimationEnabled(resumed && binding.garlandBottom.visibility == View.VISIBLE)
        binding.garlandTop.setAnimationEnabled(resumed && binding.garlandTop.visibility == View.VISIBLE)
        // Returns here when the overlay's drawable is not a frame animation.
        val frameAnimation = binding.overlayImage.drawable as? AnimationDrawable ?: return
        if (resumed && binding.overlayImage.visibility == View.VISIBLE) frameAnimation.start() else frameAnimation.stop()
    }

    /**
     * Shows the panel and hands both loaders the panel's layout size; a null wallpaper passes null
     * URLs. The accessories image is hidden for a null or blank URL, and the shadow image is
     * always hidden here.
     */
    fun updateWallpaperImages(wallpaper: EMPal?) {
        binding.panelFrame.visibility = View.VISIBLE
        val panelWidth = binding.panelFrame.layoutParams.width
        val panelHeight = binding.panelFrame.layoutParams.height
        primaryImageLoader.value.load(panelWidth, panelHeight, wallpaper?.skin?.imageURL)
        val secondaryUrl = wallpaper?.accessories?.imageURL
        secondaryImageLoader.value.load(panelWidth, panelHeight, secondaryUrl)
        binding.decorImage.visibility = if (secondaryUrl == null || secondaryUrl.isBlank()) View.GONE else View.VISIBLE
        binding.shadowImage.visibility = View.GONE
    }

    /**
     * Pads the root, the month list and the emoji panel root by the top and bottom system insets,
     * so none of them draws under the bars.
     */
    override fun applyInsets(imeBottom: Int, insets: Insets) {
        PushUtils.applyTopPaddingInset(binding.rootLayout, insets)
        PushUtils.applyBottomPaddingInset(binding.rootLayout, insets)
        PushUtils.applyTopPaddingInset(binding.recyclerView, insets)
        PushUtils.applyBottomPaddingInset(binding.recyclerView, insets)
        PushUtils.applyTopPaddingInset(binding.emojiPanel.binding.root, insets)
        PushUtils.applyBottomPaddingInset(binding.emojiPanel.binding.root, insets)
    }

    /**
     * The today button shows whenever the page on screen is not the current month. When it flips
     * to shown, its box starts transparent and 6dp lower and is made visible, then fades to full
     * alpha and zero offset in 220 ms. When it flips to hidden, it fades out and slides down by
     * the same 6dp. cancel() first stops a fade that is still running.
     */
    fun updateTodayButton() {
        val month = currentMonthValue()
        val isCurrent = month == Month.now()
        val shown = !isCurrent
        // The picture and its word show and fade as one: the box that holds both.
        val button = binding.button7.parent as View
        if (todayButtonShown != shown) {
            todayButtonShown = shown
            button.animate().cancel()
            if (!isCurrent) {
                button.alpha = 0f
                button.translationY = DensityUtils.dpToPx(6f).toInt().toFloat()
                button.visibility = View.VISIBLE
            }
            button.animate().alpha(if (isCurrent) 0f else 1f)
                .translationY(if (isCurrent) DensityUtils.dpToPx(6f).toInt().toFloat() else 0f)
                .setDuration(220)
                .withEndAction(ViewEndAction(13, button, this))
                .start()
        }
        // The button can be pressed only when it is shown, the bottom bar is not hidden and the
        // list is not scrolling.
        binding.button7.isEnabled = shown && !bottomBarHidden && binding.recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE
    }

    /**
     * Returns true when it navigated or when the call should count as handled, and false when
     * there was nothing to open. Without a pending target it falls back to a notice or link stored
     * in the notice_navigation preferences; with one, it consumes the target and opens the
     * matching screen.
     */
    fun handlePendingNavigation(): Boolean {
        // A redirect to the join screen also counts as handled.
        if (!ensureLoggedIn()) return true
        if (pendingTarget == null) {
            if (!isFinishing && !isDestroyed && hasWindowFocus() &&
                UserSessionManager.isLoggedIn() && AppBootstrap.getBoolean("privacy_accept", false) &&
                !DiaryUtils.isPasscodeLocked()
            ) {
                val prefs = getSharedPreferences("notice_navigation", MODE_PRIVATE)
                val notice = NotificationParser.parseNotice(prefs.getString("notice", null))
                val link = prefs.getString("link", null)
                if (notice != null || link != null) {
                    val ageMs = System.currentTimeMillis() - prefs.getLong("time", 0L)
                    val owner = prefs.getString("account", "") ?: ""
                    // The stored entry is cleared before the checks, so a stale entry or one for
                    // another account is dropped rather than retried.
                    NoticeRouter.clearNotice(this)
                    // Notices older than 30 minutes or meant for another account are ignored
                    if (ageMs in 0L..1800000L && (owner.isEmpty() || owner == AppBootstrap.getCurrentUid())) {
                        // A notice wins over a link, and openNotice's own result becomes the
                        // return value.
                        if (notice != null) return NoticeRouter.openNotice(this, notice)
                        val destination = DiaryUtils.parseDestination(link)
                        if (destination != null) { NoticeRouter.navigate(this, destination); return true }
                    }
                }
            }
            return false
        }
        // When a target is pending but the screen is not ready, this returns true and keeps the
        // target for a later call.
        if (isFinishing || isDestroyed || !hasWindowFocus() || DiaryUtils.isPasscodeLocked()) return true
        val target = pendingTarget
        // Cleared before navigating, so each target opens at most once.
        pendingTarget = null
        // HOME means staying on this screen.
        if (target == SyncState2.HOME) return true
        if (!UserSessionManager.isLoggedIn()) {
            ActivityNavigator.start(this, JoinActivity::class.java, null)
            return true
        }
        when (target) {
            SyncState2.PAL -> {
                // A user who has not completed the first pal guide gets that guide instead of the
                // pal world.
                if (!AppBootstrap.getBoolean("palFirstGuideDidComplete", false)) {
                    startActivity(Intent(this, PalFirstGuideActivity::class.java))
                    return true
                }
                val extras = Bundle().apply { putString("extra_user_id", null as String?) }
                ActivityNavigator.start(this, PalWorldActivity::class.java, extras)
                return true
            }
            SyncState2.WORLD -> {
                // In no-social mode the world screen is refused with a toast.
                if (SocialModeManager.isNoSocialModeEnabled()) { ArrayUtils.showToast(this, R.string.toast_restricted_mode); return true }
                ActivityNavigator.start(this, WorldActivity::class.java, null)
                return true
            }
            else -> return true
        }
    }

    fun getWallpaperButtons(): List<HomeWallpaperButton> {
        return listOf(
            binding.button5, binding.button2, binding.button8, binding.button6, binding.button4,
            binding.button9, binding.button1, binding.button10, binding.button3, binding.button7
        )
    }

    fun checkLogin(): Boolean {
        return ensureLoggedIn()
    }

    /**
     * Builds the month list and runs the first-launch flows; on tablets the orientation is locked
     * to sensor landscape.
     */
    override fun initView() {
        if (DeviceChecks.isTablet(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }
        val calendar = today
        currentYear = calendar.get(Calendar.YEAR)
        currentMonth = calendar.get(Calendar.MONTH)
        val lastYear = currentYear
        // Fill every month from January 1970 up to the current month, newest first
        for (year in 1970..lastYear) {
            calendar.set(Calendar.YEAR, year)
            val lastMonth = if (year == currentYear) currentMonth else 11
            for (month in 0..lastMonth) {
                calendar.set(Calendar.MONTH, month)
                calendar.set(Calendar.DAY_OF_MONTH, 1)
                // add(0, ...) puts each later month in front, so the list runs newest first. In
                // March 2025 it holds 55*12+3 = 663 months, with March 2025 at index 0 and January
                // 1970 last. Day 1 is set before getActualMaximum so that the day count belongs to
                // that month. The calendar is the shared today instance, which this loop moves.
                months.add(0, Month(year, month, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)))
            }
        }
        handleLaunchIntent()
        if (UserSessionManager.isLoggedIn()) {
            val syncManager = SyncQueueManager
            // "enabled" starts a refresh in the app-wide scope. "notDetermined" is switched to
            // "disabled" before the intro opens, so the intro appears only once. Any other value
            // does nothing.
            when (syncManager.getOnboardingState()) {
                "enabled" -> SyncGlobals.appScope.launch(block = RefreshAction(2, null) as suspend CoroutineScope.() -> Unit)
                "disabled" -> { }
                "notDetermined" -> {
                    syncManager.setOnboardingState("disabled")
                    ActivityNavigator.start(this, SyncIntroActivity::class.java, null)
                }
            }
        }
        // The flag is stored before prompting, so the permission prompt is scheduled at most once,
        // 500 ms later, and only while notifications are off.
        if (!AppBootstrap.getBoolean("notification_permission_prompted", false) && !NotificationChecker(this).areEnabled()) {
            AppBootstrap.putBoolean("notification_permission_prompted", true)
            binding.containerFrame.postDelayed(MainActivityTask(this, 2), 500L)
        }
    }

    override fun initData2() {
        // Each observer is tied to this activity's lifecycle; indices 0 to 4 select the handler
        // for home state, social mode, unread count, sync result and pal state.
        viewModel.homeState.observe(this, LambdaObserver(MainActivityActions(this, 0)))
        viewModel.socialMode.observe(this, LambdaObserver(MainActivityActions(this, 1)))
        viewModel.unreadCount.observe(this, LambdaObserver(MainActivityActions(this, 2)))
        viewModel.syncResult.observe(this, LambdaObserver(MainActivityActions(this, 3)))
        viewModel.palState.observe(this, LambdaObserver(MainActivityActions(this, 4)))
    }

    override fun initListener() {
        // Seeds the social-mode LiveData so its observer runs with the current setting.
        viewModel.mutableSocialMode.value = SocialModeManager.isNoSocialModeEnabled()
    }

    override fun initObserver() {
        CommonUtils.setClickAction(binding.button3, MainActivityActions(this, 5))
        // A weak reference, so the registry does not keep a destroyed activity alive; onDestroy
        // clears it only while it still points here.
        HostRegistry.instance = WeakReference(this)
        CommonUtils.setClickAction(binding.button5, MainActivityActions(this, 7))
        CommonUtils.setClickAction(binding.button4, MainActivityActions(this, 8))
        CommonUtils.setClickAction(binding.button8, MainActivityActions(this, 9))
        CommonUtils.setClickAction(binding.button6, MainActivityActions(this, 10))
        CommonUtils.setClickAction(binding.button2, MainActivityActions(this, 11))
        CommonUtils.setClickAction(binding.panelFrame, MainActivityActions(this, 12))
        CommonUtils.setClickAction(binding.button1, CallbackHandler(9, this, binding)::invoke)
        CommonUtils.setClickAction(binding.button9, MainActivityActions(this, 13))
        CommonUtils.setClickAction(binding.button7, MainActivityActions(this, 14))
        CommonUtils.setClickAction(binding.button10, MainActivityActions(this, 6))
        binding.recyclerView.run {
            isNestedScrollingEnabled = false
            setHasFixedSize(true)
            setItemViewCacheSize(4)
            // reverseLayout is true, so position 0, the newest month, sits at the bottom and older
            // months stack above it; PagerSnapHelper settles on one month per page.
            layoutManager = LinearLayoutManager(this@MainActivity, RecyclerView.VERTICAL, true)
            PagerSnapHelper().attachToRecyclerView(this)
            // The adapter is given the months list itself, so any later change to months has to be
            // announced to it, as scrollToMonth does.
            mAdapter = FragmentCacheAdapter(supportFragmentManager, months as ArrayList<Any>, EmojiTab(9, this@MainActivity, binding))
            adapter = mAdapter
            RecyclerViewUtils.setup(this)
        }
        binding.recyclerView.addOnScrollListener(RecyclerScrollListener(this, 0))
        binding.emojiPanel.onHide = PanelHideCallback(5, binding, this)
        updateSeasonDecoration()
        updateDiaryCountBadge()
    }

    /**
     * Shows, on the time machine button, how many diaries share today's month and day. The box and
     * the count are hidden when the feature is off, the activity is ending, the user is logged
     * out, the store is missing or closed, or the page on screen is not the current month.
     */
    fun updateDiaryCountBadge() {
        if (!AppBootstrap.getBoolean("EMMO.timeMachine.isEnabled", true)) {
            (binding.button10.parent as View).visibility = View.GONE; binding.titleText.visibility = View.GONE; return
        }
        val store = NoticeRouter.boxStore
        if (isFinishing || isDestroyed || !UserSessionManager.isLoggedIn() || store == null || store.isClosed) {
            (binding.button10.parent as View).visibility = View.GONE; binding.titleText.visibility = View.GONE; return
        }
        val month = currentMonthValue()
        val now = Calendar.getInstance()
        if (month.year != now.get(Calendar.YEAR) || month.month != now.get(Calendar.MONTH)) {
            (binding.button10.parent as View).visibility = View.GONE; binding.titleText.visibility = View.GONE; return
        }
        val day = now.get(Calendar.DAY_OF_MONTH)
        val memories = Diary.findByMonthDay(now.get(Calendar.MONTH), day)
        if (memories.isEmpty()) {
            (binding.button10.parent as View).visibility = View.GONE; binding.titleText.visibility = View.GONE
        } else {
            (binding.button10.parent as View).visibility = View.VISIBLE; binding.titleText.visibility = View.VISIBLE
            val count = memories.size
            // Counts over 99 show as 99+. Below 10 the badge is an 18dp square with the small
            // background and no padding; from 10 on it wraps its text at 18dp high with 4dp side
            // padding. So 7 shows in the square, 42 in the wider badge, and 150 shows as 99+.
            binding.titleText.text = if (count > 99) "99+" else count.toString()
            if (count < 10) {
                binding.titleText.setBackgroundResource(R.drawable.main_bg_2)
                binding.titleText.updateLayoutParams<ViewGroup.LayoutParams> {
                    width = DensityUtils.dpToPx(18f).toInt()
                    height = DensityUtils.dpToPx(18f).toInt()
                }
                binding.titleText.setPadding(0, 0, 0, 0)
            } else {
                binding.titleText.setBackgroundResource(R.drawable.main_bg)
                binding.titleText.updateLayoutParams<ViewGroup.LayoutParams> {
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                    height = DensityUtils.dpToPx(18f).toInt()
                }
                val padding = DensityUtils.dpToPx(4f).toInt()
                binding.titleText.setPadding(padding, 0, padding, 0)
            }
        }
    }

    /**
     * Only an OK result for request code 1 starts widget handling: a stored widget action first,
     * and the intent's widget extras only when none was stored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (!ensureLoggedIn()) return
        if (resultCode == android.app.Activity.RESULT_OK && requestCode == 1 && !handleWidgetNavigation()) {
            handleWidgetIntent()
        }
    }

    /**
     * The saved target is restored before super.onCreate, and the extra is removed so that
     * handleLaunchIntent does not replace it with the intent's original value.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            pendingTarget = SyncState2.fromName(savedInstanceState.getString("pending_daily_task_home_target"))
            intent.removeExtra("daily_task_home_target")
        }
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // The registry is cleared only if it still points at this instance, so a newer home
        // activity keeps its entry.
        if (HostRegistry.instance.get() == this) HostRegistry.instance.clear()
        super.onDestroy()
        rotationAnimator?.cancel()
        rotationAnimator = null
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (!ensureLoggedIn()) return
        // pendingTarget is reset so a target from an earlier intent cannot run. The post below
        // opens what the new intent set: a target, or a notice or link it stored.
        pendingTarget = null
        setIntent(intent)
        handleLaunchIntent()
        window.decorView.post(MainActivityTask(this, 3))
    }

    /**
     * Reverses onResume: it dismisses the bubble dialog, unregisters the receiver, removes the
     * layout listener and pauses the animations. The resumed check skips all of this when onResume
     * returned early, because unregisterReceiver throws for a receiver that was never registered.
     */
    override fun onPause() {
        super.onPause()
        if (!resumed) return
        dialog?.dismiss(); dialog = null
        resumed = false
        unregisterReceiver(timeChangeReceiver)
        window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        // Runs after resumed is false, so every decoration animation is stopped.
        updateAnimations()
        rotationAnimator?.pause()
    }

    /**
     * After a result for request 1003, any permissions still pending are requested again.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1003) DiaryUtils.requestPendingPermissions(this)
    }

    /**
     * Refreshes everything that may have changed while the screen was away, but only for a
     * logged-in user.
     */
    override fun onResume() {
        super.onResume()
        if (!ensureLoggedIn()) return
        updateEmmoPlayVisibility()
        DiaryUtils.onHomeResume()
        DiaryUtils.requestPendingPermissions(this)
        // Set before refreshMonthList, whose updateAnimations call needs resumed to start the
        // decorations.
        resumed = true
        val filter = IntentFilter().apply {
            addAction("android.intent.action.DATE_CHANGED")
            addAction("android.intent.action.TIME_SET")
            addAction("android.intent.action.TIMEZONE_CHANGED")
            addAction("android.intent.action.LOCALE_CHANGED")
            addAction("android.intent.action.TIME_TICK")
        }
        ContextCompat.registerReceiver(this, timeChangeReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        refreshMonthList()
        val animator = rotationAnimator
        if (animator == null) {
            // button5 turns once every 8000 ms, repeating forever. The animator is created once;
            // afterwards it is resumed if onPause paused it, or started again if it is not
            // running.
            rotationAnimator = ObjectAnimator.ofFloat(binding.button5, View.ROTATION, 0f, 360f).apply {
                duration = 8000; interpolator = LinearInterpolator(); repeatCount = ObjectAnimator.INFINITE; repeatMode = ObjectAnimator.RESTART; start()
            }
        } else if (animator.isPaused) rotationAnimator?.resume() else if (rotationAnimator?.isRunning != true) rotationAnimator?.start()
        viewModel.mutableSocialMode.value = SocialModeManager.isNoSocialModeEnabled()
        val unreadModel = viewModel
        // The unread count is reset before the reload, so the old value is not shown meanwhile.
        unreadModel.resetUnreadCount()
        unreadModel.viewModelScope.launch { UnreadCountLoader(unreadModel).load() }
        val syncModel = viewModel
        if (!UserSessionManager.isLoggedIn()) {
            // Logged-out users get a fixed DailyTaskState(1, 1) instead of a fetch.
            syncModel.mutableSyncResult.value = DailyTaskState(1, 1)
        } else {
            syncModel.viewModelScope.launch { FetchResultCoroutine2(syncModel).run() }
        }
        val palModel = viewModel
        val palJob: Job? = palModel.palJob
        // The previous pal load is cancelled so that only one job writes palState. The state is
        // HidePal when the feature is off, None when logged out, and otherwise a new load.
        palJob?.cancel(null)
        if (!AppBootstrap.getBoolean("EMMO.palFeature.isEnabled", true)) {
            palModel.mutablePalState.value = HidePal
        } else if (!UserSessionManager.isLoggedIn()) {
            palModel.mutablePalState.value = None
        } else {
            // The job is kept in palJob so that the next resume can cancel it.
            palModel.palJob = palModel.viewModelScope.launch { PalLoadRunner(palModel).run(this) }
        }
        // Resets the launcher badge through JPush.
        JPushInterface.setBadgeNumber(this, 0)
        val pendingDiary = DiaryHolder.diary
        // Taken and cleared, so the popup for a pending diary appears once.
        DiaryHolder.diary = null
        pendingDiary?.let { diary ->
            val diaryCalendar = Calendar.getInstance().apply { timeInMillis = diary.date }
            val year = diaryCalendar.get(Calendar.YEAR)
            val month = diaryCalendar.get(Calendar.MONTH)
            val day = diaryCalendar.get(Calendar.DAY_OF_MONTH)
            // Finds the diary's month page. When its fragment is cached, its diary count reloads,
            // and the list scrolls there. index stays -1 for a month outside the list and is
            // passed on to the callback as it is.
            val index = months.indexOfFirst { it.year == year && it.month == month }
            if (index != -1) {
                val monthFragment = mAdapter.fragmentCache[index] as? MonthDiaryFragment
                val shownMonth = monthFragment?.selectedMonth
                if (shownMonth != null) {
                    val monthModel = monthFragment.viewModel
                    monthModel.viewModelScope.launch { monthModel.loadDiaryCount(shownMonth) }
                }
                (binding.recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(index, 0)
            }
            val listDialog = DiaryListDialog(this)
            diaryPopupShown = true
            val content = diary.emjPath ?: ""
            val diaryMonth = Calendar.getInstance().apply { timeInMillis = diary.date }.get(Calendar.MONTH)
            val source = diary.emjType
            val cover = listDialog.coverImage
            // emjType 0 means emjPath holds a sticker number, and a value that is not a number
            // logs the error and uses 0. Other types load a local file when the path resolves, or
            // an http(s) URL, through Glide.
            if (source == 0) {
                val context = listDialog.context
                val stickerId = try {
                    content.toInt()
                } catch (error: Exception) {
                    AppLogger.forest.error(error.toString())
                    0
                }
                cover.setImageResource(EmjUtil.getEmjImgInArray(context, stickerId, diaryMonth))
            } else {
                val localPath = PathUtils.resolveLocalPath(content, "")
                if (!content.startsWith("http://") && !content.startsWith("https://")) {
                    if (localPath.length > 0) {
                        Glide.with(listDialog.context).load(File(localPath)).transition(DrawableTransitionOptions.withCrossFade()).into(cover)
                    }
                } else {
                    Glide.with(listDialog.context).load(content).into(cover)
                }
            }
            val subtitle = listDialog.quoteText
            subtitle.visibility = if (AppBootstrap.greetingEnabled) View.VISIBLE else View.GONE
            // Filled only when greetings are on. For a sticker diary the sticker number picks a
            // quote array from ColorPalette.colorResIds, with R.array.main for an out-of-range
            // number; other diaries use R.array.main. Math.random()*size, truncated, gives an
            // index from 0 to size-1, so 0.73 with 5 messages gives 3. An empty array, or any
            // exception, falls back to phrase_common_14.
            val text = if (subtitle.visibility != View.VISIBLE) null else try {
                val messages = if (diary.emjType == 0) {
                    val colorIndex = try {
                        (diary.emjPath ?: "0").toInt()
                    } catch (error: Exception) {
                        AppLogger.forest.error(error.toString())
                        0
                    }
                    val quoteArrays = ColorPalette.colorResIds
                    if (colorIndex >= 0 && colorIndex < quoteArrays.size) AppUtils.getStringArrayRes(quoteArrays[colorIndex] as Int) else AppUtils.getStringArrayRes(R.array.main)
                } else {
                    AppUtils.getStringArrayRes(R.array.main)
                }
                if (messages.isNotEmpty()) messages[(Math.random() * messages.size).toInt()] else getString(R.string.phrase_common_14)
            } catch (error: Exception) { getString(R.string.phrase_common_14) }
            subtitle.text = text
            // The popup covers the whole container frame.
            binding.containerFrame.addView(listDialog, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            val onDismiss = DiaryPopupCallback(index, day, 0, this)
            val onTodayPrompt = MainStateProvider(this, 0)
            // After 2000 ms, DelayedPopupAction runs with the callback that carries the month
            // index and day.
            listDialog.postDelayed(DelayedPopupAction(onDismiss, listDialog, onTodayPrompt, 7), 2000)
        }
        // A widget action stored while away is handled on each resume, after the popup setup.
        handleWidgetNavigation()
        window.decorView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        window.decorView.post(MainActivityTask(this, 6))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saved as the enum name, or null when no target is pending; onCreate reads it back
        // through fromName.
        outState.putString("pending_daily_task_home_target", pendingTarget?.name)
        super.onSaveInstanceState(outState)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Runs only once initialisation is done and only while the activity is not finishing.
        if (hasFocus && isInitialized && !isFinishing) window.decorView.post(MainActivityTask(this, 0))
    }

    /**
     * Returns true only when the user is logged in and the activity is alive. Otherwise it starts
     * JoinActivity in a new cleared task and finishes this one. joinRedirected makes that happen
     * once, and every later call returns false.
     */
    fun ensureLoggedIn(): Boolean {
        if (joinRedirected || isFinishing || isDestroyed) return false
        if (UserSessionManager.isLoggedIn()) return true
        joinRedirected = true
        val intent = Intent(this, JoinActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
        return false
    }

    /**
     * Renders the pet panel into a 160x176 PNG data URI. It returns null when no pal is shown, the
     * user is logged out, the feature is off, the panel is hidden, the pal belongs to another user
     * (an empty userId counts as the user's own), or the container has no size.
     */
    fun captureShareImage(): String? {
        val wallpaper = (viewModel.palState.value as? ShowPal)?.pal ?: return null
        if (!UserSessionManager.isLoggedIn() || !AppBootstrap.getBoolean("EMMO.palFeature.isEnabled", true) ||
            binding.panelFrame.visibility != View.VISIBLE ||
            wallpaper.userId.length > 0 && wallpaper.userId != UserSessionManager.currentUser.userId
        ) return null
        val source = binding.containerFrame
        if (source.width <= 0 || source.height <= 0) return null
        val width = 160
        val height = 176
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // The canvas is scaled from the container's size to the bitmap's: a 1080x1188 container
        // gives 160/1080, about 0.148, on both axes. Only the glow image and, when visible, the
        // decor image are drawn.
        canvas.scale(width.toFloat() / source.width, height.toFloat() / source.height)
        binding.glowImage.draw(canvas)
        (if (binding.decorImage.visibility == View.VISIBLE) binding.decorImage else null)?.draw(canvas)
        val output = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
        // Recycled after compression, since the PNG bytes are already in the output stream.
        bitmap.recycle()
        return "data:image/png;base64," + Base64.encodeToString(output.toByteArray(), Base64.NO_WRAP)
    }

    /**
     * Month of the page on screen: the first fully visible item, or else the first partly visible
     * one. An index outside months gives Month.now(); without a LinearLayoutManager it takes the
     * newest listed month, or now for an empty list.
     */
    fun currentMonthValue(): Month {
        val layoutManager = binding.recyclerView.layoutManager
        return (layoutManager as? LinearLayoutManager)?.let {
            var index = it.findFirstCompletelyVisibleItemPosition()
            if (index == -1) index = it.findFirstVisibleItemPosition()
            if (index in months.indices) months[index] else Month.now()
        } ?: months.firstOrNull() ?: Month.now()
    }

    /**
     * Handles a widget action carried in the intent's extras. The action is removed from the
     * intent but read from the bundle fetched just before, so it runs here and a later call on the
     * same intent finds no action.
     */
    fun handleWidgetIntent() {
        val extras = intent.extras ?: return
        intent.removeExtra("app_widget_action")
        when (extras.getString("app_widget_action")) {
            "app_widget_action_add" -> {
                extras.getLong("app_widget_add_time_milli")
                // Opens the emoji panel, then runs a task 500 ms later; the diary action opens the
                // diary list with the same extras.
                binding.emojiPanel.show()
                Handler(Looper.getMainLooper()).postDelayed(MainActivityTask(this, 7), 500)
            }
            "app_widget_action_diary" -> {
                startActivity(Intent(this, DiaryListActivity::class.java).apply { putExtras(extras) })
            }
        }
    }

    /**
     * A home target in the intent takes priority: it becomes pendingTarget, and the stored widget
     * action and the notice preferences are wiped so that they do not also fire. Otherwise the
     * notice launch handler sees the intent, then any widget navigation the intent carries, and
     * last any widget extras.
     */
    fun handleLaunchIntent() {
        if (intent.hasExtra("daily_task_home_target")) {
            pendingTarget = SyncState2.fromName(intent.getStringExtra("daily_task_home_target"))
            intent.removeExtra("daily_task_home_target")
            WidgetNavigation.clearAction(this)
            getSharedPreferences("notice_navigation", MODE_PRIVATE).edit().clear().apply()
            return
        }
        NoticeRouter.launchHandler.handleIntent(this, intent)
        if (WidgetNavigation.consumeIntent(this, intent)) { handleWidgetNavigation(); return }
        if (intent.extras != null) handleWidgetIntent()
    }

    /**
     * Runs the widget action saved in WidgetNavigation and clears it. It returns true when an
     * action was present, home included, and false when there was none. A passcode lock returns
     * false and keeps the action for a later call.
     */
    fun handleWidgetNavigation(): Boolean {
        if (DiaryUtils.isPasscodeLocked()) return false
        val prefs = getSharedPreferences("widget_navigation", MODE_PRIVATE)
        // The stored memory record only applies to the account that created it
        val memoryRecordId = if (WidgetNavigation.getAction(this) == "app_widget_action_memory" && prefs.getString("widget_memory_owner", null) == AppBootstrap.getCurrentUid()) prefs.getLong("widget_memory_record", 0L) else 0L
        // Both reads happen before clearAction. A memory action stored for another account opens
        // the list with record 0.
        val action = WidgetNavigation.getAction(this)
        WidgetNavigation.clearAction(this)
        if (action == null) return false
        when (action) {
            "app_widget_action_add" -> {
                binding.emojiPanel.show()
                Handler(Looper.getMainLooper()).postDelayed(MainActivityTask(this, 5), 500)
            }
            "app_widget_action_diary" -> startActivity(Intent(this, DiaryListActivity::class.java))
            "app_widget_action_memory" -> startActivity(Intent(this, TimeMachineListActivity::class.java).putExtra("widget_memory_record", memoryRecordId))
            "app_widget_action_home" -> { }
        }
        return true
    }

    /**
     * Runs on every resume. When the first entry is no longer the current month, the list is
     * rebuilt from now back to its previous oldest month and given a new adapter. The page then
     * moves to the new current month if the user was on the then-current month, and otherwise
     * stays on the month it showed. Afterwards the visible page's diary count reloads, cached
     * pages refresh their month view, and the decorations, badge and today button are updated.
     */
    fun refreshMonthList() {
        val visibleMonth = currentMonthValue()
        val wasCurrent = visibleMonth.year == lastCheckedDate.get(Calendar.YEAR) && visibleMonth.month == lastCheckedDate.get(Calendar.MONTH)
        lastCheckedDate = Calendar.getInstance()
        val now = Month.now()
        val targetMonth = if (wasCurrent) now else visibleMonth
        // The date moved on: rebuild the list so that it starts at the new current month
        if (months.firstOrNull() != now) {
            binding.recyclerView.stopScroll()
            // months is cleared and refilled while no adapter is attached.
            binding.recyclerView.adapter = null
            val start = months.lastOrNull() ?: now
            months.clear()
            // For a list built in February 2025 and reaching back to January 1970, a refresh in
            // March runs from 24302 (March 2025) down to 23640 (January 1970). minOf keeps at
            // least the current month if the oldest entry were somehow after now.
            for (x in (now.year * 12 + now.month) downTo minOf(start.year * 12 + start.month, now.year * 12 + now.month)) {
                months.add(Month.of(x / 12, x % 12))
            }
            // The new adapter keeps the old adapter's listener, so page callbacks still reach this
            // activity.
            mAdapter = FragmentCacheAdapter(supportFragmentManager, months as ArrayList<Any>, mAdapter.listener)
            binding.recyclerView.adapter = mAdapter
            scrollToMonth(targetMonth.year, targetMonth.month)
        }
        val layoutManager = binding.recyclerView.layoutManager as? LinearLayoutManager
        val activeFragment = if (layoutManager != null) {
            var position = layoutManager.findFirstCompletelyVisibleItemPosition()
            if (position == -1) position = layoutManager.findFirstVisibleItemPosition()
            if (position >= 0 && position < months.size) mAdapter.fragmentCache[position] as? MonthDiaryFragment else null
        } else {
            null
        }
        val shownMonth = activeFragment?.selectedMonth
        if (shownMonth != null) {
            val monthModel = activeFragment.viewModel
            monthModel.viewModelScope.launch { monthModel.loadDiaryCount(shownMonth) }
        }
        val fragments = mAdapter.fragmentCache.values
        for (fragment in fragments) {
            val fragmentView = fragment.view ?: continue
            fragmentView.findViewById<MonthDiaryView>(R.id.month_diary_view)?.refresh()
        }
        updateSeasonDecoration()
        updateDiaryCountBadge()
        updateTodayButton()
    }

    companion object {
        @JvmField
        val ZERO_VALUE = 0

        // True when the view is shown and it, or one of its descendants, is a shown BeautyDialogView
        @JvmStatic
        fun containsShownBeautyView(view: View): Boolean {
            // Hidden views and their whole subtrees count as not shown.
            if (!view.isShown) return false
            if (view is BeautyDialogView<*>) return true
            if (view is ViewGroup) {
                return (0 until view.childCount).any { containsShownBeautyView(view.getChildAt(it)) }
            }
            return false
        }

        // collectSnapshotViews for callers that undo it afterwards: each restyled text view gets a
        // cleanup that puts its shadow and force-dark flag back, each swapped image its drawable.
        @JvmStatic
        fun prepareViewsForScreenshot(
            cleanups: ArrayList<() -> Unit>,
            styleEnabled: Boolean,
            restores: ArrayList<Pair<ImageView, Drawable?>>,
            activity: MainActivity,
            view: View
        ) {
            val textStates = ArrayList<TextViewSnapshot>()
            val bitmapStates = ArrayList<Pair<View, Drawable>>()
            collectSnapshotViews(textStates, styleEnabled, bitmapStates, activity, view)
            // The drawables recorded here are the originals, so putting them back undoes the
            // software copies.
            bitmapStates.forEach { (image, drawable) -> restores.add(Pair(image as ImageView, drawable)) }
            textStates.forEach { state ->
                cleanups.add {
                    state.view.setShadowLayer(state.shadowRadius, state.shadowDx, state.shadowDy, state.shadowColor)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) state.view.isForceDarkAllowed = state.forceDarkAllowed
                }
            }
        }

        // Records text and hardware-bitmap state of visible views so it can be restored after a snapshot
        @JvmStatic
        fun collectSnapshotViews(
            textStates: ArrayList<TextViewSnapshot>,
            styleEnabled: Boolean,
            bitmapStates: ArrayList<Pair<View, Drawable>>,
            activity: MainActivity,
            view: View
        ) {
            // Only an EmmoTextView with id main_2 is touched. Its colors, typeface, weight, shadow
            // and force-dark flag are recorded before TextLayouts.applySnapshotStyle changes it.
            if (view.id == R.id.main_2 && view is EmmoTextView) {
                val textColors = view.textColors
                val typeface = view.typeface
                val fontWeight = view.fontWeight
                val shadowRadius = view.shadowRadius
                val shadowDx = view.shadowDx
                val shadowDy = view.shadowDy
                val shadowColor = view.shadowColor
                // Force dark does not exist below API 29, so true is stored there.
                val forceDarkAllowed = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) view.isForceDarkAllowed else true
                textStates.add(
                    TextViewSnapshot(view, forceDarkAllowed, textColors, fontWeight, typeface, shadowRadius, shadowDx, shadowDy, shadowColor)
                )
                TextLayouts.applySnapshotStyle(view, styleEnabled)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && view is ImageView) {
                val drawable = view.drawable
                // A software canvas cannot draw hardware bitmaps, so such a bitmap is copied to
                // ARGB_8888 and swapped in, and the original drawable goes to bitmapStates. A
                // failed copy leaves the view unchanged.
                if (drawable is BitmapDrawable && drawable.bitmap.config == Bitmap.Config.HARDWARE) {
                    val bitmap = drawable.bitmap.copy(Bitmap.Config.ARGB_8888, false)
                    if (bitmap != null) {
                        bitmapStates.add(Pair(view, drawable))
                        view.setImageDrawable(BitmapDrawable(activity.resources, bitmap))
                    }
                }
            }
            if (view is ViewGroup) {
                for (index in 0 until view.childCount) {
                    val child = view.getChildAt(index)
                    // Only visible children are visited, so invisible or gone subtrees keep their
                    // state untouched.
                    if (child.visibility == View.VISIBLE) {
                        collectSnapshotViews(textStates, styleEnabled, bitmapStates, activity, child)
                    }
                }
            }
        }
    }
}
