/*
 * Keeps a count, an iterator and the step label for the static SyncQueueManager.drainHandlers, and
 * calls it again with itself when resumed.
 */
package app.sync;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.BaseContinuationImpl;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SyncRunContinuation extends ContinuationImpl {
    public int count;
    public Iterator iterator;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label marks this call as a resumption.
        this.label |= Integer.MIN_VALUE;
        SyncQueueManager manager = SyncQueueManager.INSTANCE;
        return SyncQueueManager.drainHandlers(this);
    }

    public SyncRunContinuation(Continuation continuation) {
        super(continuation);
    }
}
