// Stand-in for Google Mobile Ads (AdMob): native ad options.
package com.google.android.gms.ads.nativead;

public class NativeAdOptions {
    public static final int ADCHOICES_BOTTOM_RIGHT = 2;
    public static final int ADCHOICES_BOTTOM_LEFT = 3;

    public static class Builder {
        public Builder setAdChoicesPlacement(int placement) { return this; }
        public NativeAdOptions build() { return new NativeAdOptions(); }
    }
}
