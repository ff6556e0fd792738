/*
 * Holds the resume state for SyncErrorLog.shareErrorLog, storing the result and calling that
 * method again with itself when resumed.
 */
package app.sync;

import kotlin.coroutines.jvm.internal.BaseContinuationImpl;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncStepContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SyncErrorLog errorLog;

    public SyncStepContinuation(SyncErrorLog syncErrorLog, BaseContinuationImpl continuation) {
        super(continuation);
        this.errorLog = syncErrorLog;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label marks the re-entry.
        this.label |= Integer.MIN_VALUE;
        return this.errorLog.shareErrorLog(this);
    }
}
