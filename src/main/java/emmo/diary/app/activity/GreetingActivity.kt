/*
 * Launch screen: it loads the saved font style and greeting, asks for privacy consent, and can
 * show an app-open ad once the content frame is actually on screen. It then reveals the greeting
 * UI. Control runs from initObserver, through the privacy dialog or startSplash, to either a
 * direct hideSplash or the pre-draw and focus retries of showWhenLaidOut. These steps share the
 * boolean flags and the main-thread handler, whose hideTask and timeoutTask are both delayed 3500
 * ms and dropped in onDestroy. routeNext picks the next activity by login, onboarding and password
 * state, and the password path comes back through onActivityResult with request code 1.
 */
package emmo.diary.app.activity

import emmo.diary.app.R
import app.diary.ui.LambdaObserver
import ads.nativead.AdHelper
import android.content.Intent
import android.graphics.Rect
import android.graphics.Typeface
import android.view.View
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.animation.AnimationUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import app.AppBootstrap
import app.base.BaseActivity
import app.binding.MainPageBinding
import app.draw.GreetingClickHandler
import app.draw.GreetingTask
import app.draw.PreDrawAction
import app.draw.SplashTimeoutTask
import app.delegate.RenderNodeHolder
import emmo.diary.app.activity.login.JoinActivity
import emmo.diary.app.activity.onboarding.NewUserOnboardingActivity
import emmo.diary.app.activity.setting.CheckPwdActivity
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.Insets
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.diary.media.NoticeRouter
import app.diary.media.ReminderManager
import app.diary.media.ShareUtils
import emmo.diary.app.util.SoundPoolUtil
import app.diary.media.UserSessionManager
import app.content.FontStyle
import app.content.Greeting
import app.push.notice.PushUtils
import app.util2.CommonUtils
import app.sync2.ResourceViewModel
import app.sync2.StartupCoroutine
import coroutines.CoroutineLauncher
import widget.WidgetNavigation

class GreetingActivity : BaseActivity<MainPageBinding, ResourceViewModel>() {

    /**
     * While false, applyInsets keeps padding the splash views and hideSplash may run; once true,
     * hideSplash returns immediately. startSplash resets it to false.
     */
    var splashFinished = false
    /**
     * True from startSplash until detachPreDraw, while the ad still waits for a laid-out, visible
     * frame; gates showWhenLaidOut and the focus retry.
     */
    var splashVisible = false
    /**
     * Limits the image entrance animation in hideSplash to one run per activity.
     */
    var animStarted = false
    /**
     * When true, showWhenLaidOut bails out; startSplash clears it for each new splash.
     */
    var hideRequested = false
    @JvmField
    var isAdShowing = false
    @JvmField
    var adHandled = false
    @JvmField
    val handler = Handler(Looper.getMainLooper())
    /**
     * Reused as the out-parameter of getGlobalVisibleRect, so pre-draw passes allocate no new
     * Rect.
     */
    val rect = Rect()
    val preDrawListener = PreDrawAction(this, 0)
    /**
     * Posted 3500 ms after each hideSplash call.
     */
    val hideTask = GreetingTask(this, 0)
    /**
     * Posted 3500 ms after startSplash shows the overlay.
     */
    val timeoutTask = GreetingTask(this, 1)

    override fun initView() {
        NoticeRouter.launchHandler.handleIntent(this, intent)
        WidgetNavigation.consumeIntent(this, intent)

        // A stored style wins. An empty value means none is saved yet, so the default is written
        // back for later launches. A decode failure keeps the default in memory without
        // overwriting the stored JSON.
        val fontStyleJson = AppBootstrap.getString2("font_style", "")
        var fontStyle = FontStyle("系统默认", "", true, true)
        if (fontStyleJson.length > 0) {
            try {
                fontStyle = viewModel.dataSource.decodeFromString(FontStyle.serializer(), fontStyleJson)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            AppBootstrap.putString2("font_style", viewModel.dataSource.encodeToString(FontStyle.serializer(), fontStyle))
        }
        viewModel.errorsLive.setValue(fontStyle)

        // A missing or broken greeting posts nothing and writes no default.
        val greetingJson = AppBootstrap.getString2("greeting", "")
        if (greetingJson.length > 0) {
            try {
                val greeting = viewModel.dataSource.decodeFromString(Greeting.serializer(), greetingJson)
                viewModel.itemsLive.setValue(greeting)
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
        }
        if (AppBootstrap.getBoolean2("new_login", false) && AppBootstrap.getBoolean2("privacy_accept", false) && AdHelper.shouldShowAd()) {
            AdHelper.shouldShowAd()
        }
    }

    override fun initData2() {
        viewModel.itemsLiveAlias.observe(this, LambdaObserver(GreetingClickHandler(this, 2)))
        val typeface = Typeface.create(ResourcesCompat.getFont(this, R.font.greeting_typeface), Typeface.NORMAL)
        bindingHolder.get().firstText.setTypeface(typeface)
        bindingHolder.get().secondText.setTypeface(typeface)
    }

    override fun initListener() {
    }

    override fun initObserver() {
        // Without consent only the privacy dialog shows and the splash waits; with consent the
        // same sync-and-splash as setPrivacyAccepted(true) runs at once.
        if (!AppBootstrap.getBoolean2("privacy_accept", false)) {
            bindingHolder.get().overlayLayout.visibility = View.VISIBLE
            bindingHolder.get().privacyDialog.setOnPrivacyListener(RenderNodeHolder(this, 13))
            bindingHolder.get().privacyDialog.show()
        } else {
            ReminderManager.syncUserData(false, null)
            startSplash(false)
        }
    }

    /**
     * false changes nothing, leaving the overlay in place.
     */
    fun setPrivacyAccepted(accepted: Boolean) {
        if (accepted) {
            ReminderManager.syncUserData(false, null)
            startSplash(false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 is the CheckPwdActivity launch in routeNext. A passed check opens
        // MainActivity with CLEAR_TOP and SINGLE_TOP. Any other result for it clears
        // notice_navigation and the widget action, and this screen stays open.
        if (resultCode == RESULT_OK && requestCode == 1) {
            val mainIntent = Intent(this, MainActivity::class.java)
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(mainIntent)
            finish()
        } else if (requestCode == 1) {
            getSharedPreferences("notice_navigation", MODE_PRIVATE).edit().clear().apply()
            WidgetNavigation.clearAction(this)
        }
    }

    override fun onDestroy() {
        // Removing every handler message afterwards stops hideTask and timeoutTask from running
        // after destruction.
        detachPreDraw()
        super.onDestroy()
        bindingHolder.get().includedLayout.marqueeText.release()
        handler.removeCallbacksAndMessages(null)
        AdHelper.logReason("GreetingActivity.onDestroy@${Integer.toHexString(System.identityHashCode(this))}")
    }

    override fun onStart() {
        super.onStart()
        SoundPoolUtil.getInstance(this)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Window focus is one of showWhenLaidOut's preconditions, so gaining it retries the ad
        // while the splash still waits.
        if (hasFocus && splashVisible) {
            showWhenLaidOut()
        }
    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {
        // Once splashFinished is true, inset changes leave these views alone.
        if (!splashFinished) {
            PushUtils.applyBottomPaddingInset(bindingHolder.get().background, insets)
            PushUtils.applyBottomPaddingInset(bindingHolder.get().overlayLayout, insets)
        }
    }

    fun routeNext() {
        // Not logged in: onboarding until has_seen_app_launch_onboarding_v1 is set, then
        // JoinActivity. Logged in: an empty set_pwd opens MainActivity, otherwise the password
        // check runs for a result and this activity is not finished here.
        if (!UserSessionManager.isLoggedIn()) {
            if (!AppBootstrap.getBoolean2("has_seen_app_launch_onboarding_v1", false)) {
                startActivity(Intent(this, NewUserOnboardingActivity::class.java))
                finish()
            } else {
                startActivity(Intent(this, JoinActivity::class.java))
                finish()
            }
        } else {
            if (TextUtils.isEmpty(AppBootstrap.getString2("set_pwd", ""))) {
                val mainIntent = Intent(this, MainActivity::class.java)
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(mainIntent)
                finish()
            } else {
                val checkPwdIntent = Intent(this, CheckPwdActivity::class.java)
                checkPwdIntent.putExtra("start_check", true)
                startActivityForResult(checkPwdIntent, 1)
            }
        }
    }

    fun showWhenLaidOut() {
        // All checks must pass in one call: resumed, focused, attached, laid out with no pending
        // layout, shown, window visibility 0, non-zero size and a non-empty visible rect. Any
        // failure just returns, and the next pre-draw or focus gain tries again.
        if (!splashVisible || hideRequested || isFinishing || isDestroyed) {
            return
        }
        val frameLayout = bindingHolder.get().contentFrame
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            return
        }
        if (!frameLayout.hasWindowFocus() || !frameLayout.isAttachedToWindow || !frameLayout.isLaidOut || frameLayout.isLayoutRequested || !frameLayout.isShown || frameLayout.windowVisibility != 0) {
            return
        }
        if (frameLayout.width > 0 && frameLayout.height > 0 && frameLayout.getGlobalVisibleRect(rect) && !rect.isEmpty) {
            // Detaching first clears splashVisible, so the ad is requested once even if pre-draw
            // and focus both arrive.
            detachPreDraw()
            // Shared by both callbacks of the app-open ad
            val ref = Ref.BooleanRef()
            AdHelper.showAppOpenAd(
                this,
                bindingHolder.get().contentFrame,
                SplashTimeoutTask(this, ref, 0),
                SplashTimeoutTask(this, ref, 1)
            )
        }
    }

    fun hideSplash() {
        if (isFinishing || isDestroyed || splashFinished) {
            return
        }
        val activityGreetingBinding = bindingHolder.get()
        // A visible overlay fades over 200 ms and GreetingTask(this, 2) runs at the end; otherwise
        // it is simply set GONE.
        if (activityGreetingBinding.overlayLayout.visibility == View.VISIBLE) {
            activityGreetingBinding.overlayLayout.animate()
                .alpha(0.0f)
                .setDuration(200L)
                .withEndAction(GreetingTask(this, 2))
        } else {
            activityGreetingBinding.overlayLayout.visibility = View.GONE
        }
        activityGreetingBinding.bottomPanel.visibility = View.VISIBLE
        activityGreetingBinding.thirdText.visibility = View.VISIBLE
        CommonUtils.setClickAction(activityGreetingBinding.bottomPanel, GreetingClickHandler(this, 0))
        CommonUtils.setClickAction(activityGreetingBinding.thirdText, GreetingClickHandler(this, 1))
        if (!animStarted) {
            animStarted = true
            val loadAnimation = AnimationUtils.loadAnimation(this, R.anim.greeting_image_in)
            activityGreetingBinding.imageView.startAnimation(loadAnimation)
        }
        activityGreetingBinding.imageView.postDelayed(GreetingTask(this, 3), 500L)
        // Runs on Dispatchers.IO in viewModelScope, so it is cancelled when the view model is
        // cleared.
        CoroutineLauncher.launch(viewModel.viewModelScope, Dispatchers.IO, null, StartupCoroutine(viewModel, null), 2)
        // Removing first keeps at most one hideTask pending, so a repeat call restarts the 3500 ms
        // countdown.
        handler.removeCallbacks(hideTask)
        handler.postDelayed(hideTask, 3500L)
    }

    fun startSplash(skipAnim: Boolean) {
        if (isFinishing || isDestroyed) {
            return
        }
        var showSplash = false
        // Logged-out users skip the splash and ad entirely. For logged-in users the ad path needs
        // both consent and AdHelper.shouldShowAd(); skipAnim or no ad goes straight to hideSplash.
        if (!UserSessionManager.isLoggedIn()) {
            routeNext()
            return
        }
        if (AppBootstrap.getBoolean2("privacy_accept", false)) {
            if (AdHelper.shouldShowAd()) {
                showSplash = true
            }
        }
        val activityGreetingBinding = bindingHolder.get()
        if (skipAnim || !showSplash) {
            activityGreetingBinding.overlayLayout.visibility = View.GONE
            hideSplash()
            return
        }
        activityGreetingBinding.overlayLayout.visibility = View.VISIBLE
        activityGreetingBinding.bottomPanel.visibility = View.GONE
        hideRequested = false
        splashFinished = false
        // Fallback: timeoutTask fires after 3500 ms whether or not the ad has shown.
        handler.postDelayed(timeoutTask, 3500L)
        ShareUtils.hideMarquee(activityGreetingBinding.includedLayout)
        splashVisible = true
        activityGreetingBinding.contentFrame.viewTreeObserver.addOnPreDrawListener(preDrawListener)
    }

    fun detachPreDraw() {
        splashVisible = false
        val observer = bindingHolder.get().contentFrame.viewTreeObserver
        // ViewTreeObserver throws IllegalStateException once it is no longer alive, hence the
        // check.
        if (observer.isAlive) {
            observer.removeOnPreDrawListener(preDrawListener)
        }
    }

    /**
     * Empty override: the back key does nothing on this screen.
     */
    override fun onBackPressed() {
    }
}
