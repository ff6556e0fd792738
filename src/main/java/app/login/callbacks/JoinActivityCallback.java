/*
 * Kotlin no-argument callback bound to a JoinActivity, where kind picks the action. 0 finishes the
 * activity, and any other value calls JoinActivity.openMainIfLoggedIn. It always returns Unit, as
 * Kotlin expects from a function that yields nothing.
 */
package app.login.callbacks;

import emmo.diary.app.activity.login.JoinActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class JoinActivityCallback
        implements Function0<Object> {
    public final int kind;
    public final JoinActivity activity;

    public JoinActivityCallback(JoinActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        JoinActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                activity.finish();
                break;
            case 1:
                JoinActivity.openMainIfLoggedIn(activity);
                break;
            default:
                JoinActivity.openMainIfLoggedIn(activity);
                break;
        }
        return unit;
    }
}
