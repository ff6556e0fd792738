/*
 * Handles the result of a rewarded ad load. On success it attaches a kind-0 FullScreenAdCallback
 * and shows the ad. On failure it logs and passes the error message to dismissAdWithReason.
 */
package ads

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

import emmo.diary.app.advert.impl.admob.AdmobFullscreenAdActivity

import app.holder.AppLogger

class RewardedLoadCallback(private val activity: AdmobFullscreenAdActivity) :
    RewardedAdLoadCallback() {

    override fun onAdLoaded(ad: RewardedAd) {
        // A load that finishes after the activity is done is ignored, so the ad is never shown.
        if (activity.finished || activity.isFinishing || activity.isDestroyed) {
            return
        }

        ad.setFullScreenContentCallback(
            FullScreenAdCallback(activity,0)
        )
        // This listener runs when the user earns the reward; it calls onReward only if
        // PendingCallbacks holds a Callback for this requestId and that Callback's onReward is
        // non-null.
        ad.show(activity) {
            (PendingCallbacks.callbacks[activity.requestId] as Callback?)?.onReward?.invoke()
        }
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        AppLogger.printer.error("激励视频加载失败: ${error.message}")
        activity.dismissAdWithReason(error.message)
    }
}
