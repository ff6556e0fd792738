/*
 * Base for continuations tied to EmptyCoroutineContext. The constructor throws
 * IllegalArgumentException for a non-null parent with any other context, and getContext always
 * returns the empty context.
 */
package app.coroutine.base;

import coroutine.context.BackupSession;
import coroutine.context.Continuation;
import coroutine.context.EmptyCoroutineContext;

public abstract class RestrictedCoroutine extends ContinuationBase {


    public RestrictedCoroutine(Continuation continuation) {
        super(continuation);
        if (continuation != null && continuation.getContext() != EmptyCoroutineContext.INSTANCE) {
            throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext");
        }
    }

    @Override
    public BackupSession getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }
}
