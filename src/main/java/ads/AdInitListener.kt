/*
 * Starts loading the fullscreen ad that matches the host activity's adType once ads SDK
 * initialization finishes. The result goes to a load callback bound to the same activity. The
 * listener keeps no state of its own: it reads the activity's flags and type at the moment
 * initialization completes.
 */
package ads

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.android.gms.ads.rewarded.RewardedAd

import emmo.diary.app.advert.impl.admob.AdmobFullscreenAdActivity

class AdInitListener(
    private val activity: AdmobFullscreenAdActivity
) : OnInitializationCompleteListener {

    override fun onInitializationComplete(initializationStatus: InitializationStatus) {
        // Initialization completes asynchronously, so the activity may already be done by its own
        // finished flag or by the system; no load is started then.
        if (activity.finished ||
            activity.isFinishing ||
            activity.isDestroyed) {
            return
        }

        val adType = activity.adType
        // Any adType other than these two values starts no load at all.
        when (adType) {
            "rewarded" -> {
                RewardedAd.load(
                    activity,
                    "YOUR_REWARDED_AD_UNIT_ID",
                    AdRequest.Builder().build(),
                    RewardedLoadCallback(activity)
                )
            }
            "app_open" -> {
                AppOpenAd.load(
                    activity,
                    "YOUR_APP_OPEN_AD_UNIT_ID",
                    AdRequest.Builder().build(),
                    AppOpenLoadCallback(activity)
                )
            }
        }
    }


}
