/*
 * Resume state for SessionGuard.refreshSession. On resume it stores the result, flags the label
 * and calls refreshSession(false, this) again.
 */
package app.diary.media;

public final class RefreshSessionContinuation extends w9.c_2 {
    public Object result;
    public int label;
    public final SessionGuard guard;

    public RefreshSessionContinuation(SessionGuard sessionGuard, w9.c_2 continuation) {
        super(continuation);
        this.guard = sessionGuard;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.guard.refreshSession(false, this);
    }
}
