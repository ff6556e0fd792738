package app.diary.ui;

public final class ResumeRunnable implements Runnable {
    public final Xa.l_2 continuation;
    public final int resumeMode;

    public ResumeRunnable(Xa.l_2 continuation, int resumeMode) {
        this.resumeMode = resumeMode;
        this.continuation = continuation;
    }

    @Override
    public final void run() {
        switch (this.resumeMode) {
            case 0:
                Xa.l_2 cancellableContinuation = this.continuation;
                // Mode 0 resumes only when w() returns true. Any other mode passes the
                // continuation to Ya.f_2.a instead.
                if (cancellableContinuation.w()) {
                    cancellableContinuation.resumeWith(kotlin.Unit.INSTANCE);
                }
                break;
            default:
                Ya.f_2.a(this.continuation);
                break;
        }
    }
}
