/*
 * Continuation for the suspend method PalMessagePaperView.captureBitmap: on resume it stores the
 * value in flags and calls that method again with itself.
 */
package app.diary.ui;

import emmo.diary.app.view.PalMessagePaperView;

public final class PaperMessageCoroutine extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object flags;
    public int label;
    public final PalMessagePaperView paperView;

    public PaperMessageCoroutine(PalMessagePaperView paperView, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.paperView = paperView;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.flags = obj;
        // The sign bit tells captureBitmap this is a resumption, per the Kotlin continuation
        // convention.
        this.label |= Integer.MIN_VALUE;
        return this.paperView.captureBitmap(this);
    }
}
