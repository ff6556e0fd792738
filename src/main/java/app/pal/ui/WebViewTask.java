/*
 * Runnable that finishes web page handling on one of two screens and carries the arguments it
 * needs. kind is fixed by the constructor, which keeps the cast of target in run matched to the
 * activity actually stored.
 */
package app.pal.ui;

import android.webkit.WebView;

import app.base.BaseActivity;
import emmo.diary.app.activity.pal.ActivityWebActivity;
import emmo.diary.app.activity.setting.MembershipPromotionActivity;

public final class WebViewTask implements Runnable {
    public final int kind;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Kind 0 calls ActivityWebActivity's applyBarColors with target, code, webView,
                // text and delay, in that order.
                ActivityWebActivity.applyBarColors((ActivityWebActivity) this.target, this.code, this.webView, this.text, this.delay);
                return;
            default:
                // Kind 1 calls MembershipPromotionActivity's onPageFinished with its own argument
                // order: code, delay, webView, target, text.
                MembershipPromotionActivity target = (MembershipPromotionActivity) this.target;
                WebView webview = this.webView;
                String width = this.text;
                MembershipPromotionActivity.onPageFinished(this.code, this.delay, webview, target, width);
        }
    }
    public final BaseActivity target;
    public final int code;
    public final int delay;
    public final WebView webView;
    public final String text;

    public WebViewTask(ActivityWebActivity activityWebActivity, int i, WebView webView, String str, int width) {
        this.kind = 0;
        this.target = activityWebActivity;
        this.code = i;
        this.webView = webView;
        this.text = str;
        this.delay = width;
    }

    /**
     * Takes the same values as the other constructor in a different order; the int named width is
     * kept as delay.
     */
    public WebViewTask(int i, int width, WebView webView, MembershipPromotionActivity membershipPromotionActivity, String str) {
        this.kind = 1;
        this.target = membershipPromotionActivity;
        this.code = i;
        this.delay = width;
        this.webView = webView;
        this.text = str;
    }
}
