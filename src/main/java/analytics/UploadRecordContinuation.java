/*
 * Holds the saved state of a suspended DiaryNetworkService.submitThirdPartyPromotion call: an
 * index, flags, an entity, a key and the last resumed result. invokeSuspend stores the value, sets
 * the sign bit of labelBits and calls that method again with null, null and itself.
 */
package analytics;

import app.content.BaseEntity;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UploadRecordContinuation extends ContinuationImpl {

    public int index;
    public int flags;
    public BaseEntity entity;
    public String key;
    public Object result;
    public int labelBits;
    public final DiaryNetworkService owner;


    public UploadRecordContinuation(DiaryNetworkService owner, Continuation cont) {
        super(cont);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.submitThirdPartyPromotion(null, null, this);
    }

}
