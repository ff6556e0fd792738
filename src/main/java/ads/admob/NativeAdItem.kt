package ads.admob

import ads.core.AdItem
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd

/** A loaded AdMob native ad and the media view it is currently bound to. */
class NativeAdItem(val nativeAd: NativeAd) : AdItem {
    var mediaView: MediaView? = null

    fun destroy() {
        nativeAd.destroy()
    }
}
