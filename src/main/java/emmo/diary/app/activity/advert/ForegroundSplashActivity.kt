/*
 * Shows a full-screen app-open ad page in the foreground. onCreate arms a 6000 ms backup timeout
 * and registers a pre-draw listener on the ad container. tryLoadAd runs when the window gains
 * focus and, presumably, from that listener, and it passes only once the container is resumed,
 * focused, laid out and visibly on screen, at which point it calls AdHelper.showAppOpenAd exactly
 * once. dismiss (also reached from the timeout) and onDestroy both remove the listener, cancel the
 * timeout and release the marquee, while the dismissed and containerReady flags keep those paths
 * from repeating. The static active flag is true from onCreate until onDestroy.
 */
package emmo.diary.app.activity.advert

import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.Lifecycle
import ads.nativead.AdHelper
import ads.StoreFragment
import app.binding.CardLayoutBinding
import androidx.appcompat.app.AppCompatActivity
import app.draw.PreDrawAction
import app.splash.SplashAction
import splash.SplashBackCallback
import app.diary.media.ShareUtils
import util.SystemBarUtils
import analytics.Analytics
import analytics.ScreenNames
import app.holder.AppLogger

// 用途：展示前台开屏广告页。
class ForegroundSplashActivity : AppCompatActivity() {

    companion object {
        /**
         * Exposed as a plain static field for Java callers; set in onCreate and cleared in
         * onDestroy.
         */
        @JvmField
        var active = false // 当前是否有前台开屏页实例。

        private const val DISPLAY_DELAY_MILLIS = 6000L // 前台开屏页超时关闭的时长。
    }

    lateinit var binding: CardLayoutBinding
    /**
     * Bound to the main looper so the timeout runs on the UI thread and can be cancelled with
     * removeCallbacks.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Reused by every readiness check as the output of getGlobalVisibleRect instead of allocating
     * per frame.
     */
    val visibleRect = Rect()
    /**
     * Added to the container's ViewTreeObserver in onCreate and removed once the container is
     * ready or the page ends.
     */
    val preDrawListener = PreDrawAction(this, 1)
    /**
     * Monotonic start time; logEvent reports ageMs against it, unaffected by wall-clock changes.
     */
    val startTime = SystemClock.elapsedRealtime()
    /**
     * Kept as a single instance so handler.removeCallbacks can cancel exactly this posted task.
     */
    val timeoutRunnable = Runnable { onBackupTimeout() }
    /**
     * Set once by dismiss; makes later dismiss calls no-ops and stops tryLoadAd.
     */
    var dismissed = false
    /**
     * Set once the ad load starts, so the ad is requested at most once per instance.
     */
    var containerReady = false
    /**
     * While this is null, logEvent prints shownMs=null.
     */
    var shownAt: Long? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logEvent("page_create", "restored=${savedInstanceState != null}")
        active = true
        enableEdgeToEdge(SystemBarUtils.styleOf(resources), SystemBarUtils.styleOf(resources))
        binding = CardLayoutBinding.inflate(layoutInflater)
        setContentView(binding.rootLayout)
        // Registered with the activity as lifecycle owner, so the callback is dropped when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, SplashBackCallback(true, 0))
        // Armed before any ad work, so the page closes after 6000 ms even if the ad never reports
        // back.
        handler.postDelayed(timeoutRunnable, DISPLAY_DELAY_MILLIS)
        logEvent("page_timeout_armed", "delayMs=$DISPLAY_DELAY_MILLIS")
        ShareUtils.hideMarquee(binding.innerBinding)
        // Lets the readiness check run before frames are drawn until the container becomes usable.
        binding.container.viewTreeObserver.addOnPreDrawListener(preDrawListener)
    }

    // 关闭开屏页，重复调用时只记录日志。
    fun dismiss(reason: String) {
        // Logged before the guard, so repeated calls still appear with ignored=true.
        logEvent("page_finish", "reason=$reason ignored=$dismissed")
        if (dismissed) {
            return
        }
        dismissed = true
        // Listener and timeout are cleared before finish so neither can act on a finishing page.
        removePreDrawListener()
        handler.removeCallbacks(timeoutRunnable)
        binding.innerBinding.marqueeText.release()
        finish()
        // No enter animation; the page itself fades out.
        overridePendingTransition(0, android.R.anim.fade_out)
    }

    // 容器可见且已完成布局后才加载广告，只触发一次。
    fun tryLoadAd() {
        if (containerReady || dismissed || isFinishing || isDestroyed) {
            return
        }
        val container = binding.container
        // Every condition must hold: resumed, window focused, attached, laid out with no pending
        // layout, shown, window visible, non-zero size and some part on screen. For example, a 0x0
        // container before its first layout returns here and waits for the next pre-draw or focus
        // change.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
            || !container.hasWindowFocus()
            || !container.isAttachedToWindow
            || !container.isLaidOut
            || container.isLayoutRequested
            || !container.isShown
            || container.windowVisibility != View.VISIBLE
            || container.width <= 0
            || container.height <= 0
            || !container.getGlobalVisibleRect(visibleRect)
            || visibleRect.isEmpty
        ) {
            return
        }

        // Set before showing the ad so re-entrant pre-draw or focus callbacks cannot trigger a
        // second load.
        containerReady = true
        removePreDrawListener()
        logEvent(
            "page_container_ready",
            "attached=${container.isAttachedToWindow} laidOut=${container.isLaidOut} " +
                "shown=${container.isShown} focused=${container.hasWindowFocus()} " +
                "size=${container.width}x${container.height}"
        )
        logEvent("page_load", "")
        AdHelper.showAppOpenAd(
            this,
            binding.container,
            SplashAction(this, 0),
            SplashAction(this, 1)
        )
    }

    // 备份超时：广告迟迟没有结束时自动关闭。
    fun onBackupTimeout() {
        // Reached only from timeoutRunnable, posted in onCreate and cancelled by dismiss or
        // onDestroy.
        logEvent("page_timeout", "reason=backup_timeout")
        val logger = AppLogger.logger
        // Tags the logger's thread-local so the verbose line below is attributed to this page.
        logger.threadTag.set("ForegroundSplash")
        logger.v("前台开屏落地页超时保护触发，自动关闭")
        Analytics.track(ScreenNames.of(this) + ".backup_timeout")
        dismiss("backup_timeout")
    }

    fun removePreDrawListener() {
        // Removing from an observer that is no longer alive throws IllegalStateException, hence
        // the isAlive check.
        binding.container.viewTreeObserver.takeIf { it.isAlive }?.removeOnPreDrawListener(preDrawListener)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Focus gain is one readiness condition, so the check is retried here; the isInitialized
        // guard avoids touching the lateinit binding before onCreate sets it.
        if (hasFocus && ::binding.isInitialized) {
            tryLoadAd()
        }
    }

    override fun onDestroy() {
        logEvent("page_destroy", "changingConfigurations=$isChangingConfigurations")
        active = false
        removePreDrawListener()
        // Repeats dismiss's cleanup because destruction can happen without dismiss, for example
        // when the system finishes the activity.
        handler.removeCallbacks(timeoutRunnable)
        binding.innerBinding.marqueeText.release()
        AdHelper.logReason(
            StoreFragment.hostName(this).plus(".onDestroy")
        )
        super.onDestroy()
    }

    /**
     * Builds a line with page age, time since shownAt, and the dismissed, finishing and destroyed
     * flags; the result is never written anywhere.
     */
    fun logEvent(event: String, details: String) {
        val now = SystemClock.elapsedRealtime()
        val host = StoreFragment.hostName(this)
        // 仅拼接事件详情，不做输出
        val message = "host=$host ageMs=${now - startTime} " +
            "shownMs=${shownAt?.let { now - it }} dismissed=$dismissed " +
            "finishing=$isFinishing destroyed=$isDestroyed $details"
    }
}
