/*
 * Resume state for WorldFlowerLoader.loadDrawable: keeps a Context and the label across a
 * suspension, then re-enters loadDrawable with null for both other arguments and itself.
 */
package app.diary.media;

import android.content.Context;

public final class ContextContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Context context;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return WorldFlowerLoader.loadDrawable(null, null, this);
    }

    public ContextContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }
}
