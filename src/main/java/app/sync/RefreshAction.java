/*
 * Coroutine body that asks the shared scheduler for a new job and changes nothing else. Unlike the
 * enable action, it leaves the enabled flag as it is. create makes a new instance for the given
 * continuation, and invoke runs it once with Unit.
 */
package app.sync;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class RefreshAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public RefreshAction(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new RefreshAction(2, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((RefreshAction) this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    /** Pede um novo job ao agendador. */
    @Override
    public final Object invokeSuspend(Object result) {
        Object coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown before requestJob is called.
        kotlin.ResultKt.throwOnFailure(result);
        SyncGlobals.scheduler.requestJob();
        return Unit.INSTANCE;
    }
}
