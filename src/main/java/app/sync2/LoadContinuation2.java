/*
 * Continuation state for NotebookViewModel.exportNotebook. Resuming stores the result, sets the
 * top bit of label and calls exportNotebook again with this object.
 */
package app.sync2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation2 extends ContinuationImpl {
    public int label;
    public Object result;
    public final NotebookViewModel repository;

    public LoadContinuation2(NotebookViewModel notebookViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.repository = notebookViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR with Integer.MIN_VALUE sets only bit 31 and keeps the lower bits of label.
        this.label |= Integer.MIN_VALUE;
        return this.repository.exportNotebook(this);
    }
}
