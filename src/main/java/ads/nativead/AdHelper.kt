/*
 * Gathers the app's ad entry points in a singleton: a shared rewarded-ad loader, a TaggedHolder of
 * pending requests, the no-ad eligibility rule and the app-open ad trigger. showFullscreenAd
 * tracks each rewarded load with a unique token in pendingSet. showAppOpenAd checks shouldShowAd
 * first and runs onShow directly when ads are off.
 */
package ads.nativead

import android.app.Activity
import android.view.ViewGroup
import ads.RewardedAdLoader
import app.AppBootstrap
import androidx.appcompat.app.AppCompatActivity
import app.diary.media.AppConfig
import app.util5.ImageUtils
import app.dispatch2.TaggedHolder
import app.diary.ui.CallbackFunction
import ads.StoreFragment

object AdHelper {
    @JvmField
    val loader = RewardedAdLoader()
    val pendingSet = TaggedHolder(8)

    @JvmStatic
    fun logReason(reason: String) {
        val details = "reason=".plus(reason)
        val level = StoreFragment.logLevel
    }

    fun showFullscreenAd(
        activity: Activity,
        onResult: () -> Unit,
        onShow: (Any?) -> Unit,
        onReject: () -> Unit,
        onFailed: () -> Unit
    ) {
        // A new Object serves as a unique token, so concurrent loads never collide in the set.
        val value = Any()
        (pendingSet.value as LinkedHashSet<Any>).add(value)
        try {
            loader.loadRewardedAd(
                activity, 
                onResult, 
                onShow, 
                onReject, 
                {
                    pendingSet.value.remove(value)
                    onFailed()
                }
            )
        } catch (e: Exception) {
            (pendingSet.value as LinkedHashSet<Any>).remove(value)
            throw e
        }
    }

    /**
     * Logged-in users always get false. For others, the first call stores the install time and
     * returns false, and later calls return the config's isEnabled once enough days have passed.
     */
    fun shouldShowAd(): Boolean {
        val app = AppBootstrap.application
        if (!AppBootstrap.isLoggedIn()) {
            val installDate = AppBootstrap.getLong("AppInstallDate", 0L)
            if (installDate == 0L) {
                AppBootstrap.putLong("AppInstallDate", System.currentTimeMillis())
                return false
            }
            // Whole days since install, truncated. For example, 3.5 days gives 3, which passes
            // when newUserFreeDays is 3 or less.
            val diff = (System.currentTimeMillis() - installDate) / 86400000
            if (diff >= AppConfig.noAdConfig.newUserFreeDays) {
                return AppConfig.noAdConfig.isEnabled
            }
        }
        return false
    }

    fun showAppOpenAd(host: AppCompatActivity, group: ViewGroup, onResult: () -> Unit, onShow: () -> Unit) {
        // When ads are off, onShow runs at once so the caller continues as if the ad had finished.
        if (!shouldShowAd()) {
            val details = "host=" + StoreFragment.hostName(host) + " reason=shouldShowAd_false"
            onShow.invoke()
            return
        }
        ImageUtils.showFullscreenAd(
            host, 
            "app_open", 
            onResult,
            onShow, 
            CallbackFunction(1, onShow),
            null
        )
    }
}
