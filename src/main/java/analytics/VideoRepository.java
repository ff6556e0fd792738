/*
 * Continuation frame for DiaryRepository.fetchQuery, holding that method's locals and resume label
 * between suspensions.
 */
package analytics;

import app.content.BaseEntity;
import app.diary.draft.DiaryRepository;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class VideoRepository extends ContinuationImpl {

    public String stringSlot;

    public BaseEntity entitySlot;

    public int intSlot0;

    public int intSlot1;

    public Object result;

    public int label;

    public final DiaryRepository repository;

    public VideoRepository(DiaryRepository diaryRepository, ContinuationImpl completion) {
        super(completion);
        this.repository = diaryRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit flags a resumed frame, so fetchQuery continues from the stored label and
        // slots instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return this.repository.fetchQuery(this);
    }
}
