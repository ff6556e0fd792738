/*
 * Runnable that wakes a suspended coroutine in one of two ways, picked by the mode fixed at
 * construction: it resumes the coroutine directly with Unit, or it hands it to
 * FrameDispatcher.postOnFrame.
 */
package app.diary.ui;

public final class ResumeRunnable implements Runnable {
    public final kotlinx.coroutines.CancellableContinuation continuation;
    public final int resumeMode;

    public ResumeRunnable(kotlinx.coroutines.CancellableContinuation continuation, int resumeMode) {
        this.resumeMode = resumeMode;
        this.continuation = continuation;
    }

    @Override
    public final void run() {
        switch (this.resumeMode) {
            case 0:
                kotlinx.coroutines.CancellableContinuation cancellableContinuation = this.continuation;
                // Mode 0 resumes only when w() returns true. Any other mode passes the
                // continuation to FrameDispatcher.postOnFrame instead.
                if (cancellableContinuation.isActive()) {
                    cancellableContinuation.resumeWith(kotlin.Unit.INSTANCE);
                }
                break;
            default:
                choreographer.FrameDispatcher.Companion.postOnFrame(this.continuation);
                break;
        }
    }
}
