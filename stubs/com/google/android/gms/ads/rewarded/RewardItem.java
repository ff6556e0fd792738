// Stand-in for Google Mobile Ads (AdMob): a reward (none is ever earned here).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();
    String getType();
}
