/*
 * Holds the saved state of a suspended DiaryNetworkService.fetchThirdPartyPromotions call: fields
 * for spilled locals, the last resumed value and label bits. On resume, invokeSuspend stores the
 * value, sets the sign bit of labelBits and calls that method again with 0, 0, null and itself.
 */
package analytics;

import app.content.BaseEntity;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DiaryResumeContinuation extends ContinuationImpl {

    public int resultLabel;
    public int spillCount;
    public int spillIndex;
    public int spillFlags;
    public String spillKey;
    public BaseEntity spillOwner;
    public Object resultValue;
    public int labelBits;
    public final DiaryNetworkService owner;


    public DiaryResumeContinuation(DiaryNetworkService owner, Continuation cont) {
        super(cont);
        this.owner = owner;
    }


    @Override
    public final Object invokeSuspend(Object value) {
        this.resultValue = value;
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.fetchThirdPartyPromotions(0, 0, null, this);
    }


}
