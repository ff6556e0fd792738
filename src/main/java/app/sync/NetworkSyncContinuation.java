/*
 * Saved locals for DiarySyncHandler.uploadBatch. They include the diary entity, the id set, the
 * iterator and request params, paging and retry counters, the network outcome objects, and the
 * result maps and lists. label marks the resume point and result holds the resumed value. On
 * resumption, uploadBatch is called again with this object.
 */
package app.sync;

import emmo.diary.app.entity.db.Diary;
import emmo.diary.app.network.ExceptionResult;
import emmo.diary.app.network.NetworkError;
import emmo.diary.app.network.NetworkResult;
import app.content.BaseEntity;
import app.net.params.SyncDiaryParams;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class NetworkSyncContinuation extends ContinuationImpl {
    public Diary entity;
    public Set ids;
    public int pageIndex;
    public int pageCount;
    public String key;
    public String token;
    public Exception error;
    public NetworkResult networkResult;
    public ExceptionResult exceptionResult;
    public NetworkError networkError;
    public Map itemMap;
    public int retries;
    public Iterator iterator;
    public SyncDiaryParams params;
    public BaseEntity record;
    public Map resultMap;
    public List syncedItems;
    public List pendingItems;
    public int label;
    public Object result;
    public final DiarySyncHandler handler;

    public NetworkSyncContinuation(DiarySyncHandler handler, ContinuationImpl continuation) {
        super(continuation);
        this.handler = handler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit is set and the low bits of label are kept. For example, label 3 becomes
        // Integer.MIN_VALUE | 3.
        label |= Integer.MIN_VALUE;
        // null is passed first, so uploadBatch resumes only from the state stored in these fields.
        return handler.uploadBatch(null, this);
    }
}
