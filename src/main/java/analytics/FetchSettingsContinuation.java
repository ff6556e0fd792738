/*
 * Holds the saved state of a suspended DiaryRequests.fetchSettings call: an index, flags, an
 * entity, a key and the last resumed result. invokeSuspend stores the value, sets the sign bit of
 * labelBits and calls fetchSettings again with itself.
 */
package analytics;

import app.content.BaseEntity;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.diary.net3.DiaryRequests;

public final class FetchSettingsContinuation extends ContinuationImpl {

    public int index;
    public int flags;
    public BaseEntity entity;
    public String key;
    public Object result;
    public int labelBits;
    public final DiaryRequests owner;


    public FetchSettingsContinuation(DiaryRequests owner, Continuation cont) {
        super(cont);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.fetchSettings(this);
    }
}
