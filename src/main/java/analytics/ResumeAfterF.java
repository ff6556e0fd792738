/*
 * Continuation frame for DiaryRequests.fetchPage, with three int slots plus string and entity
 * slots kept across suspensions.
 */
package analytics;

import app.content.BaseEntity;
import app.diary.net3.DiaryRequests;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeAfterF extends ContinuationImpl {

    public String stringSlot;

    public BaseEntity entitySlot;

    public int intSlot0;

    public int intSlot1;

    public int intSlot2;

    public Object result;

    public int label;

    public final DiaryRequests requests;

    public ResumeAfterF(DiaryRequests diaryRequests, ContinuationImpl completion) {
        super(completion);
        this.requests = diaryRequests;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resumed frame, so fetchPage continues at the stored label instead
        // of starting over.
        this.label |= Integer.MIN_VALUE;
        return this.requests.fetchPage(null, 0, this);
    }
}
