/*
 * Carries a suspended runShare call on an ActivityWebActivity. When resumed, it stores the resumed
 * value and calls runShare again with itself as the continuation.
 */
package app.pal.ui;

import emmo.diary.app.activity.pal.ActivityWebActivity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ActivityUrlContinuation extends ContinuationImpl {
    public final ActivityWebActivity activity;
    public int label;
    public Object result;


    public ActivityUrlContinuation(ActivityWebActivity obj, ContinuationImpl continuation) {
        super(continuation);
        this.activity = obj;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of label before re-entering runShare with a null second argument.
        this.label |= Integer.MIN_VALUE;
        return ActivityWebActivity.runShare(this.activity, null, this);
    }
}
