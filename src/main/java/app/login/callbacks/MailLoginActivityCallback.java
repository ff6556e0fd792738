package app.login.callbacks;

import emmo.diary.app.activity.login.MailLoginActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Each kind, including unknown ones, finishes the MailLoginActivity. Kind does not change the
 * outcome. The result is always Unit.INSTANCE.
 */
public final class MailLoginActivityCallback
        implements Function0 {
    public final int kind;
    public final MailLoginActivity activity;

    public MailLoginActivityCallback(MailLoginActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // app.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MailLoginActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                int i = MailLoginActivity.DEFAULT_INT;
                activity.finish();
                break;
            case 1:
                int i2 = MailLoginActivity.DEFAULT_INT;
                activity.finish();
                break;
            default:
                int i3 = MailLoginActivity.DEFAULT_INT;
                activity.finish();
                break;
        }
        return unit;
    }
}
