/*
 * Suspension state for SubscriptionViewModel.checkSubscription, with no saved locals. On resume it
 * saves the result, sets label's sign bit and re-enters checkSubscription with this continuation.
 */
package app.sync2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncContinuation2 extends ContinuationImpl {
    public Object result;
    public int label;
    public final SubscriptionViewModel this$0;

    public SyncContinuation2(SubscriptionViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.checkSubscription(null, this);
    }
}
