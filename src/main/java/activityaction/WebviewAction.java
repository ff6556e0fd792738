/*
 * Supplies the web-view screen's intent extras: kind 0 returns extra_url, and any other kind
 * returns extra_title.
 */
package activityaction;

import emmo.diary.app.activity.setting.WebviewActivity;

import kotlin.jvm.functions.Function0;

public final class WebviewAction implements Function0 {
    public final int kind;
    public final WebviewActivity activity;

    public WebviewAction(WebviewActivity webviewActivity, int i) {
        this.kind = i;
        this.activity = webviewActivity;
    }

    @Override
    public final Object invoke() {
        WebviewActivity activity = this.activity;
        switch (kind) {
            case 0:
                String url = activity.getIntent().getStringExtra("extra_url");
                // A missing extra becomes an empty string, so callers never receive null.
                return url == null ? "" : url;
            default:
                String title = activity.getIntent().getStringExtra("extra_title");
                return title == null ? "" : title;
        }
    }
}
