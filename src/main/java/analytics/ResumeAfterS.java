/*
 * Continuation frame for DiaryRepository.submitAndNotify, keeping its locals across suspensions,
 * with an extra slot for an EditUserWorldParams value.
 */
package analytics;

import app.content.BaseEntity;
import app.diary.draft.DiaryRepository;
import app.net.params.EditUserWorldParams;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeAfterS extends ContinuationImpl {

    /**
     * Holds the params object across a suspension so it is still at hand when the method resumes.
     */
    public EditUserWorldParams paramsSlot;

    public String stringSlot;

    public BaseEntity entitySlot;

    public int intSlot0;

    public int intSlot1;

    public Object result;

    public int label;

    public final DiaryRepository repository;

    public ResumeAfterS(DiaryRepository diaryRepository, ContinuationImpl completion) {
        super(completion);
        this.repository = diaryRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resumed frame, so submitAndNotify carries on at the stored label.
        this.label |= Integer.MIN_VALUE;
        return this.repository.submitAndNotify(null, this);
    }
}
