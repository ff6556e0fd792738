/*
 * Keeps SubscriptionViewModel.verifySubscription's state across suspension, holding one String in
 * L$0. Resuming records the result, sets label's sign bit and calls verifySubscription again with
 * this continuation.
 */
package app.sync2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MonthLoadContinuation extends ContinuationImpl {
    public String L$0;
    public Object result;
    public int label;
    public final SubscriptionViewModel this$0;

    public MonthLoadContinuation(SubscriptionViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.verifySubscription(this);
    }
}
