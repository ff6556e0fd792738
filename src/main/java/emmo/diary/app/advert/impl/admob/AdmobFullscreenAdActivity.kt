/*
 * Full-screen activity that runs an app-open or rewarded ad request named by the "request_id" and
 * "ad_type" intent extras, and reports its outcome to the callback that PendingCallbacks holds
 * under that id. onCreate checks the extras, starts the ads SDK with an AdInitListener and
 * schedules a timeout. Back presses, taps, the timeout and an unfinished destroy all go through
 * dismissAdWithReason, which calls onFail. finishAdWithCallback is the path that calls onComplete.
 * Both set the shared finished flag first and remove the callback, so only the first of them
 * reports and closes the screen.
 */
package emmo.diary.app.advert.impl.admob

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import com.google.android.gms.ads.MobileAds
import ads.AdInitListener
import ads.PendingCallbacks
import app.diary.media.DiaryUtils
import app.diary.media.LoopGuard
import text.StringUtils
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import me.jessyan.autosize.AutoSize
import me.jessyan.autosize.internal.CancelAdapt
import java.util.concurrent.ExecutorService
import kotlin.jvm.internal.Ref

class AdmobFullscreenAdActivity : ComponentActivity(), CancelAdapt {

    companion object {

        private const val NO_FLAGS = 0

        @JvmStatic
        fun finishAdWithCallback(activity: AdmobFullscreenAdActivity) {
            // A second call after a dismissal or an earlier completion returns here, so onComplete
            // never follows onFail for the same activity.
            if (activity.finished) {
                return
            }
            activity.finished = true
            val callback = PendingCallbacks.remove(activity.requestId)
            callback?.onComplete?.invoke()
            activity.finish()
            activity.overridePendingTransition(NO_FLAGS, NO_FLAGS)
        }
    }

    /**
     * Set in onCreate and released in onDestroy's finally block, then nulled so the release
     * happens once.
     */
    var closeables: LoopGuard? = null

    /**
     * Lazy, so the intent is read on first access. A missing extra becomes the empty string, which
     * onCreate rejects.
     */
    val requestIdLazy = lazy { intent.getStringExtra("request_id") ?: "" }

    val adTypeLazy = lazy { intent.getStringExtra("ad_type") ?: "" }
    val requestId: String get() = requestIdLazy.value
    val adType: String get() = adTypeLazy.value

    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Posted by onCreate and removed in onDestroy. If it fires first, the request fails with the
     * timeout reason.
     */
    val timeoutTask = Runnable { dismissAdWithReason("ad load timeout") }

    var finished = false
    /**
     * While true, taps fall through to the default handling instead of dismissing.
     */
    var touchLocked = false

    /**
     * The reason is null for back presses, invalid extras and destroy, and a text message for a
     * timeout or a tap.
     */
    fun dismissAdWithReason(reason: String?) {
        if (finished) {
            return
        }
        finished = true
        // The callback is removed before it is invoked, so a missing entry just means nothing is
        // reported.
        val callback = PendingCallbacks.remove(requestId)
        callback?.onFail?.invoke(reason)
        finish()
        overridePendingTransition(NO_FLAGS, NO_FLAGS)
    }

    override fun onBackPressed() {
        dismissAdWithReason(null)
    }

    override fun onDestroy() {
        // Prevents the timeout from firing against an activity that is already gone.
        mainHandler.removeCallbacks(timeoutTask)
        // A configuration change recreates the activity, so no failure is reported in that case.
        if (!finished && !isChangingConfigurations) {
            dismissAdWithReason(null)
        }
        try {
            super.onDestroy()
        } finally {
            // Runs in finally so the guard is released even if super.onDestroy throws. Any value
            // other than an AutoCloseable or an ExecutorService throws IllegalArgumentException.
            val closeable: Any? = closeables
            if (closeable != null) {
                when (closeable) {
                    is AutoCloseable -> closeable.close()
                    is ExecutorService -> closeable.shutdown()
                    else -> throw IllegalArgumentException()
                }
            }
            closeables = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // All handler and callback work assumes the main thread.
        check(Looper.myLooper() == Looper.getMainLooper())
        if (AutoSize.checkInit()) {
            AutoSize.cancelAdapt(this)
        }
        DiaryUtils.counter++
        closeables = LoopGuard(Ref.BooleanRef())
        super.onCreate(savedInstanceState)

        enableEdgeToEdge(
            SystemBarStyle.light(0, 0),
            SystemBarStyle.light(0, 0)
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }
        // For example, an ad_type of "interstitial", or a blank request id, ends the activity at
        // once with a null failure reason.
        if (StringUtils.isBlank(requestId) || adType !in setOf("app_open", "rewarded")) {
            dismissAdWithReason(null)
            return
        }
        // initialize the ads SDK
        MobileAds.initialize(application, AdInitListener(this))
        // Rewarded requests get 8000 ms before timing out, and app_open requests get 3000 ms.
        mainHandler.postDelayed(timeoutTask, when (adType) {
            "rewarded" -> 8000L
            else       -> 3000L
        })
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Only ACTION_UP dismisses, so the whole tap must finish first. Activity.onTouchEvent only
        // sees touches that no view consumed.
        if (!touchLocked && event?.action == MotionEvent.ACTION_UP) {
            dismissAdWithReason("user tap to dismiss")
            return true
        }
        return super.onTouchEvent(event)
    }
}
