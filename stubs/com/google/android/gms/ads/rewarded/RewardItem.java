// Stand-in for Google Mobile Ads (AdMob): a reward, as a shown rewarded ad hands it to the app.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();
    String getType();
}
