/*
 * Keeps the resume state for SyncQueueManager.cancelSession and, when resumed, calls it again with
 * 0 and this continuation.
 */
package app.sync;

import kotlin.coroutines.jvm.internal.BaseContinuationImpl;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncPullContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SyncQueueManager manager;

    public SyncPullContinuation(SyncQueueManager syncQueueManager, BaseContinuationImpl continuation) {
        super(continuation);
        this.manager = syncQueueManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The set top bit of label tells cancelSession it is resuming.
        this.label |= Integer.MIN_VALUE;
        return this.manager.cancelSession(0L, this);
    }
}
