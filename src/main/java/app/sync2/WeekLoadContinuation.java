/*
 * Suspension state for SubscriptionViewModel.submitActivity, holding a Session, a String, a
 * BaseEntity and two ints between resumes. Resuming stores the result, sets label's sign bit so
 * the method treats this as a resumption of its own run, and re-enters submitActivity with this
 * continuation.
 */
package app.sync2;

import app.content.BaseEntity;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.diary.media.Session;

public final class WeekLoadContinuation extends ContinuationImpl {
    public Session L$0;
    public String L$1;
    public BaseEntity L$2;
    public int I$0;
    public int I$1;
    public Object result;
    public int label;
    public final SubscriptionViewModel this$0;

    public WeekLoadContinuation(SubscriptionViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.submitActivity(null, this);
    }
}
