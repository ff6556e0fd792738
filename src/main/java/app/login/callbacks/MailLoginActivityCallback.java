/*
 * Kotlin no-argument callback that finishes its MailLoginActivity; every branch of the kind switch
 * does the same, so kind does not change the outcome.
 */
package app.login.callbacks;

import emmo.diary.app.activity.login.MailLoginActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MailLoginActivityCallback
        implements Function0<Object> {
    public final int kind;
    public final MailLoginActivity activity;

    public MailLoginActivityCallback(MailLoginActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MailLoginActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                activity.finish();
                break;
            case 1:
                activity.finish();
                break;
            default:
                activity.finish();
                break;
        }
        // Unit is returned so the object satisfies Function0 for Kotlin callers.
        return unit;
    }
}
