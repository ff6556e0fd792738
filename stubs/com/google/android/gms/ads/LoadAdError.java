// Stand-in for Google Mobile Ads (AdMob): the error a load reports; app-open and native loads end in "no ad".
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }

    /** The one answer of this stand-in: no ad is available. */
    public static LoadAdError noFill() {
        return new LoadAdError(3, "Ads are not available in this build");
    }
}
