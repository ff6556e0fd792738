/*
 * Keeps the local state of EmjSyncHandler.uploadBatch between suspensions. Each public field holds
 * one saved variable, label records where to resume, and result holds the value delivered on
 * resumption. Resuming stores that value and re-enters uploadBatch with this object.
 */
package app.sync;

import emmo.diary.app.network.ExceptionResult;
import emmo.diary.app.network.NetworkError;
import emmo.diary.app.network.NetworkResult;
import app.content.BaseEntity;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.List;
import java.util.Map;

public final class DownloadContinuation extends ContinuationImpl {
    public List syncedItems;
    public List pendingItems;
    public Map resultMap;
    public String key;
    public NetworkResult networkResult;
    public ExceptionResult exceptionResult;
    public NetworkError networkError;
    public String token;
    public BaseEntity record;
    public int pageIndex;
    public int pageCount;
    public int retries;
    public Object result;
    public int label;
    public final EmjSyncHandler handler;

    public DownloadContinuation(EmjSyncHandler handler, ContinuationImpl continuation) {
        super(continuation);
        this.handler = handler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit keeps the low bits of label, so label 2 becomes Integer.MIN_VALUE |
        // 2. This flags the call as a resumption in the usual coroutine state-machine pattern.
        label |= Integer.MIN_VALUE;
        // The first parameter is null, so anything uploadBatch needs on re-entry has to come from
        // this object's fields.
        return handler.uploadBatch(null, this);
    }
}
