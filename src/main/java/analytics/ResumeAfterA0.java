/*
 * Continuation frame for DiaryRepository.fetchByNames, keeping that method's locals and the step
 * to resume between suspensions.
 */
package analytics;

import app.content.BaseEntity;
import app.diary.draft.DiaryRepository;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeAfterA0 extends ContinuationImpl {

    public String stringSlot;

    public BaseEntity entitySlot;

    public int intSlot0;

    public int intSlot1;

    public Object result;

    public int label;

    public final DiaryRepository repository;

    public ResumeAfterA0(DiaryRepository diaryRepository, ContinuationImpl completion) {
        super(completion);
        this.repository = diaryRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resumed frame, so fetchByNames carries on at the stored label
        // instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return this.repository.fetchByNames(null, null, this);
    }
}
