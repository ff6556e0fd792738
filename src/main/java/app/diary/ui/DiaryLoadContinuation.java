/*
 * Continuation that holds values and progress state for DiaryShareLayout.renderDiary while that
 * call is suspended. On resumption it stores the result, sets the sign bit of state and calls
 * renderDiary again with this object and a null first argument.
 */
package app.diary.ui;

import emmo.diary.app.entity.db.Diary;

public final class DiaryLoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int count;
    public Diary diary;
    public int index;
    public int page;
    public Object result;
    public final DiaryShareLayout repository;
    public int state;

    public DiaryLoadContinuation(DiaryShareLayout diaryShareLayout, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = diaryShareLayout;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.repository.renderDiary(null, this);
    }
}
