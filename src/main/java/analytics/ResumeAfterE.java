/*
 * Continuation frame for DiaryRequests.fetchItems, storing its locals and resume label while the
 * call is suspended.
 */
package analytics;

import app.content.BaseEntity;
import app.diary.net3.DiaryRequests;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeAfterE extends ContinuationImpl {

    public String stringSlot;

    public BaseEntity entitySlot;

    public int intSlot0;

    public int intSlot1;

    public Object result;

    public int label;

    public final DiaryRequests requests;

    public ResumeAfterE(DiaryRequests diaryRequests, ContinuationImpl completion) {
        super(completion);
        this.requests = diaryRequests;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit flags a resumption, so fetchItems reuses this frame and continues at the
        // saved step.
        this.label |= Integer.MIN_VALUE;
        return this.requests.fetchItems(this);
    }
}
