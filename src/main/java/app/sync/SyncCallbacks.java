package app.sync;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.List;

public interface SyncCallbacks {
    int getRetryCount();
    /**
     * The Integer return allows null, meaning no id was selected.
     */
    Integer selectId(List items);
    Object uploadBatch(List items, ContinuationImpl continuation);
    Object pullRecords(Continuation continuation);
}
