/*
 * Immutable bundle of arguments for web page work on one of two screens. The constructor used
 * fixes kind: 0 for ActivityWebActivity and 1 for MembershipPromotionActivity. The two
 * constructors take the same values in different orders, and in each the int named width is stored
 * as count.
 */
package app.pal.ui;

import android.webkit.WebView;

import app.base.BaseActivity;
import emmo.diary.app.activity.pal.ActivityWebActivity;
import emmo.diary.app.activity.setting.MembershipPromotionActivity;

public final class WebTaskHolder {
    public final int kind;

    public WebTaskHolder(ActivityWebActivity activityWebActivity, int i, WebView webView, String str, int width) {
        this.kind = 0;
        this.target = activityWebActivity;
        this.index = i;
        this.webView = webView;
        this.text = str;
        this.count = width;
    }

    public WebTaskHolder(int i, int width, WebView webView, MembershipPromotionActivity membershipPromotionActivity, String str) {
        this.kind = 1;
        this.target = membershipPromotionActivity;
        this.index = i;
        this.count = width;
        this.webView = webView;
        this.text = str;
    }

    public final BaseActivity target;
    public final int index;
    public final int count;
    public final WebView webView;
    public final String text;
}
