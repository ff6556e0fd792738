/*
 * Kotlin no-argument callback bound to a PhoneLoginActivity. kind 1 restarts the activity's
 * countdown timer, and every other kind finishes the activity. Each branch returns Unit.
 */
package app.login.callbacks;

import android.os.CountDownTimer;

import emmo.diary.app.activity.login.PhoneLoginActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PhoneLoginActivityCallback
        implements Function0<Object> {
    public final int kind;
    public final PhoneLoginActivity activity;

    public PhoneLoginActivityCallback(PhoneLoginActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        PhoneLoginActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                activity.finish();
                return unit;
            case 1:
                // The old timer is cancelled first, so the previous countdown stops before its
                // replacement starts. The new timer is started and stored back on the activity so
                // a later restart can cancel it.
                CountDownTimer countDownTimer = activity.countDownTimer;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                activity.countDownTimer = new CodeCountdownTimer(activity, 1).start();
                return unit;
            case 2:
                activity.finish();
                return unit;
            default:
                activity.finish();
                return unit;
        }
    }
}
