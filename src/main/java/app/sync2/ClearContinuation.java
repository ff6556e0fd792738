/*
 * Keeps InviteRewardClient.executeRequest's state across suspension. On resume it records the
 * result, sets label's sign bit per the Kotlin convention, and re-enters that method with itself.
 */
package app.sync2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ClearContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final InviteRewardClient this$0;

    public ClearContinuation(InviteRewardClient client, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = client;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.executeRequest(null, this);
    }
}
