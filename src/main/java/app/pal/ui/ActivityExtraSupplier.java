/*
 * Reads one string extra from the activity's launch intent, chosen by kind, and returns it through
 * Function0 so a caller can evaluate it lazily.
 */
package app.pal.ui;

import android.app.Activity;

import emmo.diary.app.activity.pal.ActivityWebActivity;

import kotlin.jvm.functions.Function0;

public final class ActivityExtraSupplier implements Function0 {
    public final int kind;
    public final ActivityWebActivity activity;

    public ActivityExtraSupplier(ActivityWebActivity activityWebActivity, int i) {
        this.kind = i;
        this.activity = activityWebActivity;
    }

    @Override
    public final Object invoke() {
        String str = "";
        Activity activity = this.activity;
        // Kind 0 reads "activity_root" and every other kind reads "activity_id". A missing extra
        // yields the empty string, so invoke never returns null.
        switch (this.kind) {
            case 0:
                String stringExtra = activity.getIntent().getStringExtra("activity_root");
                return stringExtra != null ? stringExtra : str;
            default:
                String stringExtra2 = activity.getIntent().getStringExtra("activity_id");
                return stringExtra2 != null ? stringExtra2 : str;
        }
    }
}
