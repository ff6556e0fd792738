/*
 * Continuation that keeps the attachment entry, file and progress state for
 * DiaryView.resolveAttachmentFile while that call is suspended. On resumption it stores the
 * result, sets the sign bit of state and re-enters resolveAttachmentFile with this object and null
 * for both other arguments.
 */
package app.diary.ui;

import app.content.AttachAttr;
import emmo.diary.app.view.DiaryView;

import java.io.File;

public final class DiaryViewContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public AttachAttr entry;
    public File file;
    public Object result;
    public int state;
    public final DiaryView view;

    public DiaryViewContinuation(DiaryView diaryView, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.view = diaryView;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.view.resolveAttachmentFile(null, null, this);
    }
}
