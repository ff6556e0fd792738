/*
 * Keeps InviteRewardClient.claimWorldItem's state across suspension, with a String in L$0 and a
 * PalWorldItem in L$1. On resume it saves the result, sets label's sign bit and re-enters
 * claimWorldItem with itself.
 */
package app.sync2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.net.result.PalWorldItem;

public final class EmotionLoadContinuation extends ContinuationImpl {
    public String L$0;
    public PalWorldItem L$1;
    public Object result;
    public int label;
    public final InviteRewardClient this$0;

    public EmotionLoadContinuation(InviteRewardClient client, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = client;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.claimWorldItem(null, this);
    }
}
