/*
 * Keeps the locals of SyncQueueManager.handleResults across a suspension, including a batch
 * result, an iterator, a job, an item result and a key. It re-enters handleResults with itself on
 * resume.
 */
package app.sync;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.BaseContinuationImpl;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import emmo.diary.app.utils.sync.SyncJob;

public final class SyncJobContinuation extends ContinuationImpl {
    public SyncBatchResult batchResult;
    public Iterator iterator;
    public SyncJob job;
    public SyncItemResult itemResult;
    public String key;
    public Object result;
    public int label;
    public final SyncQueueManager manager;

    public SyncJobContinuation(SyncQueueManager syncQueueManager, BaseContinuationImpl continuation) {
        super(continuation);
        this.manager = syncQueueManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // With the top bit set, handleResults resumes at the saved step instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return this.manager.handleResults(null, null, this);
    }
}
