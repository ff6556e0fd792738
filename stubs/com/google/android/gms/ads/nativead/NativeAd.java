// Stand-in for Google Mobile Ads (AdMob): a native ad (none is ever loaded here).
package com.google.android.gms.ads.nativead;

import android.net.Uri;
import java.util.List;

public abstract class NativeAd {
    public abstract String getHeadline();
    public abstract String getBody();
    public abstract List<Image> getImages();
    public abstract Image getIcon();
    public abstract void destroy();

    public abstract static class Image {
        public abstract Uri getUri();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
