/*
 * Saves the suspended state of DiaryRepository.confirmAndRun (a boolean flag, result, label).
 * invokeSuspend records the result, sets the top bit of label and re-enters confirmAndRun with
 * this continuation.
 */
package app.backup;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.diary.draft.DiaryRepository;

public final class SuspendContinuation
extends ContinuationImpl {
    public boolean flag;
    public Object result;
    public int label;
    public final DiaryRepository repository;

    public SuspendContinuation(DiaryRepository diaryRepository, Continuation continuation) {
        super(continuation);
        this.repository = diaryRepository;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return this.repository.confirmAndRun(this);
    }
}
