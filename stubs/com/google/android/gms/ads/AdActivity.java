// Stand-in for Google Mobile Ads (AdMob): the SDK's ad activity (never started here).
package com.google.android.gms.ads;

public class AdActivity extends android.app.Activity {
}
