/*
 * Continuation for the suspend method DiaryView.insertAudioAttachment: when resumed it stores the
 * incoming value and re-enters that method with itself.
 */
package app.diary.ui;

import emmo.diary.app.view.DiaryView;

public final class DiaryFetchCoroutine extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String tag;
    public Object result;
    public int label;
    public final DiaryView view;

    public DiaryFetchCoroutine(DiaryView diaryView, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.view = diaryView;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label follows the Kotlin continuation convention: the re-entered
        // method sees it is being resumed, not called fresh, and clears the bit before going on.
        this.label |= Integer.MIN_VALUE;
        return this.view.insertAudioAttachment(null, this);
    }
}
