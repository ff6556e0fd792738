package fullscreen

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/**
 * Loads a full-screen AdMob ad of [adType] ("app_open" or "rewarded") and shows it over the
 * activity; a failed load or show reports its message to onFailed.
 */
object FullscreenAdLauncher {
    fun show(
        activity: Activity,
        adType: String,
        onShown: () -> Unit,
        onDismissed: () -> Unit,
        onFailed: (String?) -> Unit,
        onReward: (() -> Unit)?,
    ) {
        val content = object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() = onShown()
            override fun onAdDismissedFullScreenContent() = onDismissed()
            override fun onAdFailedToShowFullScreenContent(error: AdError) = onFailed(error.message)
        }
        val request = AdRequest.Builder().build()
        if (adType == "rewarded") {
            RewardedAd.load(activity, "YOUR_REWARDED_AD_UNIT_ID", request, object : RewardedAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedAd) {
                    ad.setFullScreenContentCallback(content)
                    ad.show(activity) { onReward?.invoke() }
                }

                override fun onAdFailedToLoad(error: LoadAdError) = onFailed(error.message)
            })
        } else {
            AppOpenAd.load(activity, "YOUR_APP_OPEN_AD_UNIT_ID", request, object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    ad.setFullScreenContentCallback(content)
                    ad.show(activity)
                }

                override fun onAdFailedToLoad(error: LoadAdError) = onFailed(error.message)
            })
        }
    }
}
