package app.sync2;

import coroutine.ContinuationBase;

/**
 * Holds exportNotebook's state across suspension; the sign bit in label marks resumption.
 */
public final class LoadContinuation2 extends ContinuationBase {
    public int label;
    public Object result;
    public final NotebookViewModel repository;

    public LoadContinuation2(NotebookViewModel notebookViewModel, ContinuationBase continuation) {
        super(continuation);
        this.repository = notebookViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.repository.exportNotebook(this);
    }
}
