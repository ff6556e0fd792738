/*
 * Holds the saved SessionState and progress label for SessionGuard.awaitSession between
 * suspensions. On resume it stores the result and calls awaitSession again with itself.
 */
package app.diary.media;

public final class AwaitSessionContinuation extends w9.c_2 {
    public SessionState state;
    public Object result;
    public int label;
    public final SessionGuard guard;

    public AwaitSessionContinuation(SessionGuard sessionGuard, w9.c_2 continuation) {
        super(continuation);
        this.guard = sessionGuard;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.guard.awaitSession(this);
    }
}
