/*
 * Saved state for SyncQueueManager.instance.processQueue. Here state, not the String label, holds
 * the resume point. Resuming stores the result, sets state's sign bit, and calls processQueue
 * again with this object.
 */
package app.sync;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UploadContinuation extends ContinuationImpl {
    public String label;
    public kotlinx.coroutines.sync.Mutex flow;
    public Exception failure;
    public int step;
    public int total;
    public Object result;
    public int state;

    public UploadContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        state |= Integer.MIN_VALUE;
        return SyncQueueManager.instance.processQueue(null, this);
    }
}
