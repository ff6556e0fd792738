/*
 * Continuation for the suspend method DiaryView.loadStickers: on resume it keeps the incoming
 * value in mark and calls that method again with itself.
 */
package app.diary.ui;

import emmo.diary.app.entity.db.Diary;
import emmo.diary.app.view.DiaryView;

public final class DiaryLoadCoroutine extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Diary diary;
    public long id;
    public Object mark;
    public int state;
    public final DiaryView view;

    public DiaryLoadCoroutine(DiaryView diaryView, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.view = diaryView;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.mark = obj;
        // The sign bit on state marks a resumption under the Kotlin continuation convention, so
        // the method continues from its saved step.
        this.state |= Integer.MIN_VALUE;
        return this.view.loadStickers(null, 0L, this);
    }
}
