/*
 * Saves the suspended state of LocalBackupKt.runAfterIdle (restorer, block, result, label).
 * invokeSuspend flags the top bit of label and re-enters with null arguments.
 */
package app.backup;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.jvm.functions.Function1;

public final class RestoreContinuation
extends ContinuationImpl {
    public Account restorer;
    public Function1 block;
    public Object result;
    public int label;

    public RestoreContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return LocalBackupKt.runAfterIdle(null, null, this);
    }
}
