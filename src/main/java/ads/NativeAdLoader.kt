/*
 * Loads one native ad for a placement and keeps it so it can be released later. Each loadNativeAd
 * first destroys the ad held from the previous call, so this loader holds at most one ad. A loaded
 * ad is stored and passed to callbackFun, and failures reach onFailure through AdFailureListener.
 * The placement only decides which corner shows the AdChoices icon.
 */
package ads

import android.app.Activity

import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

import ads.core.AdPlacement
import ads.core.AdLoadable

class NativeAdLoader(
    private val placement: AdPlacement
) : AdLoadable {
    private var nativeAd: NativeAd? = null

    fun loadNativeAd(activity: Activity, callbackFun: (NativeAd) -> Unit, onFailure: (String?) -> Unit) {
        destroyAd()
        AdLoader.Builder(activity, "YOUR_NATIVE_AD_UNIT_ID")
        .forNativeAd { ad ->
            // 页面已关闭时直接释放广告
            if (activity.isFinishing || activity.isDestroyed) {
                // An ad that arrives after the activity has closed is destroyed, never stored, and
                // callbackFun is not called for it.
                ad.destroy()
                return@forNativeAd
            }
            nativeAd = ad
            callbackFun(ad)
        }
        .withAdListener(AdFailureListener(onFailure))
        .withNativeAdOptions(
            NativeAdOptions.Builder()
                .setAdChoicesPlacement(adChoicesPlacement(placement))
                .build()
        )
        .build()
        .loadAd(AdRequest.Builder().build())
    }

    /**
     * DETAIL puts the AdChoices icon bottom-left; every other placement gets bottom-right.
     */
    private fun adChoicesPlacement(placement: AdPlacement): Int = when (placement) {
        AdPlacement.DETAIL -> NativeAdOptions.ADCHOICES_BOTTOM_LEFT
        else -> NativeAdOptions.ADCHOICES_BOTTOM_RIGHT
    }

    fun destroyAd() {
        // A second call finds nativeAd null and does nothing.
        nativeAd?.destroy()
        nativeAd = null
    }
}
