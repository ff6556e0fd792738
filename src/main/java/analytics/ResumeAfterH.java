/*
 * Continuation frame for DiaryRepository.fetchRange, with four int slots plus string and entity
 * slots kept across suspensions.
 */
package analytics;

import app.content.BaseEntity;
import app.diary.draft.DiaryRepository;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeAfterH extends ContinuationImpl {

    public String stringSlot;

    public BaseEntity entitySlot;

    public int intSlot0;

    public int intSlot1;

    public int intSlot2;

    public int intSlot3;

    public Object result;

    public int label;

    public final DiaryRepository repository;

    public ResumeAfterH(DiaryRepository diaryRepository, ContinuationImpl completion) {
        super(completion);
        this.repository = diaryRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit flags a resumption, so fetchRange reuses this frame and continues at the
        // saved label instead of restarting.
        this.label |= Integer.MIN_VALUE;
        return this.repository.fetchRange(null, null, 0, 0, this);
    }
}
