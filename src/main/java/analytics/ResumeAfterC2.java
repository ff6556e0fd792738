/*
 * Continuation frame for DiaryRepository.fetchByIds, with four int slots plus string and entity
 * slots kept across suspensions.
 */
package analytics;

import app.content.BaseEntity;
import app.diary.draft.DiaryRepository;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeAfterC2 extends ContinuationImpl {

    public int intSlot0;

    public int intSlot1;

    public int intSlot2;

    public int intSlot3;

    public String stringSlot;

    public BaseEntity entitySlot;

    public Object result;

    public int label;

    public final DiaryRepository repository;

    public ResumeAfterC2(DiaryRepository diaryRepository, ContinuationImpl completion) {
        super(completion);
        this.repository = diaryRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resumed frame, so fetchByIds continues from the saved label and
        // slots instead of restarting.
        this.label |= Integer.MIN_VALUE;
        return this.repository.fetchByIds(0, 0, this);
    }
}
