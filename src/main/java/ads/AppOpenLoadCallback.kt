/*
 * Handles the result of an app-open ad load. On success it attaches a kind-1 FullScreenAdCallback
 * and shows the ad in the activity. On failure it logs and passes the error message to
 * dismissAdWithReason.
 */
package ads

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

import emmo.diary.app.advert.impl.admob.AdmobFullscreenAdActivity

import app.holder.AppLogger

class AppOpenLoadCallback(private val activity: AdmobFullscreenAdActivity) :
    AppOpenAd.AppOpenAdLoadCallback() {

    override fun onAdLoaded(ad: AppOpenAd) {
        // The load can finish after the activity is gone, and the ad is then dropped unshown.
        if (activity.finished || activity.isFinishing || activity.isDestroyed) {
            return
        }

        // The content callback is attached before show so that showing, dismissal and show failure
        // all reach the activity.
        ad.setFullScreenContentCallback(
            FullScreenAdCallback(activity,1)
        )
        ad.show(activity)
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        AppLogger.printer.error("开屏加载失败: ${error.message}")
        activity.dismissAdWithReason(error.message)
    }
}
