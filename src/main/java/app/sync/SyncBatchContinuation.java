/*
 * Keeps the locals of SyncUploader.uploadPending across a suspension, a key and an iterator among
 * them, and re-enters that method with itself when resumed.
 */
package app.sync;

import kotlin.coroutines.jvm.internal.BaseContinuationImpl;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Iterator;

public final class SyncBatchContinuation extends ContinuationImpl {
    public String key;
    public Iterator iterator;
    public Object result;
    public int label;
    public final SyncUploader uploader;

    public SyncBatchContinuation(SyncUploader syncUploader, BaseContinuationImpl continuation) {
        super(continuation);
        this.uploader = syncUploader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The set top bit of label marks the re-entry as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.uploader.uploadPending(null, null, null, this);
    }
}
