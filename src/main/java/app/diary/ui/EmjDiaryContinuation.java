/*
 * Continuation that keeps the emoji and progress state for DiaryView.applyEmojiCount while that
 * call is suspended. On resumption it stores the result, sets the sign bit of state and re-enters
 * applyEmojiCount with this object and null for both other arguments.
 */
package app.diary.ui;

import emmo.diary.app.entity.db.Emj;
import emmo.diary.app.view.DiaryView;

public final class EmjDiaryContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Emj emoji;
    public Object result;
    public int state;
    public final DiaryView view;

    public EmjDiaryContinuation(DiaryView diaryView, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.view = diaryView;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.view.applyEmojiCount(null, null, this);
    }
}
