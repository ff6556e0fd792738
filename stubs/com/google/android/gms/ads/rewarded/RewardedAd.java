// Stand-in for Google Mobile Ads (AdMob): a rewarded ad; a load always fills, and a shown ad runs the app's
// callbacks in the SDK's order (shown, reward earned, dismissed) on the main thread, showing nothing of its own.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public abstract class RewardedAd {
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        MobileAds.post(() -> callback.onAdLoaded(new Filled()));
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity, OnUserEarnedRewardListener listener);

    private static final class Filled extends RewardedAd {
        private FullScreenContentCallback callback = new FullScreenContentCallback() {};

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void show(Activity activity, OnUserEarnedRewardListener listener) {
            MobileAds.post(() -> {
                callback.onAdShowedFullScreenContent();
                listener.onUserEarnedReward(new RewardItem() {
                    public int getAmount() { return 1; }
                    public String getType() { return "reward"; }
                });
                callback.onAdDismissedFullScreenContent();
            });
        }
    }
}
