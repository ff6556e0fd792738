package app.diary.ui;

import app.content.AttachAttr;
import emmo.diary.app.view.DiaryView;

import java.io.File;

public final class DiaryViewContinuation extends w9.c_2 {
    public AttachAttr entry;
    public File file;
    public Object result;
    public int state;
    public final DiaryView view;

    public DiaryViewContinuation(DiaryView diaryView, w9.c_2 continuation) {
        super(continuation);
        this.view = diaryView;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Saves the resumed value and sets the sign bit of state, then re-enters
        // resolveAttachmentFile with this object holding the saved fields.
        this.state |= Integer.MIN_VALUE;
        return DiaryView.resolveAttachmentFile(this.view, null, null, this);
    }
}
