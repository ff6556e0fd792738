/*
 * Coroutine body that turns syncing off. It disables the shared scheduler from SyncGlobals and
 * then cancels that scheduler's current job. create builds a fresh instance bound to the given
 * continuation, and invoke runs that instance's body once with Unit.
 */
package app.sync;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ClearCacheAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public ClearCacheAction(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ClearCacheAction(2, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The arguments are cast, so a caller passing other types gets a ClassCastException. The
        // body never suspends and returns Unit directly.
        return ((ClearCacheAction) this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    /** Desliga o agendador e cancela o job atual. */
    @Override
    public final Object invokeSuspend(Object result) {
        Object coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown here, before the scheduler is changed.
        kotlin.ResultKt.throwOnFailure(result);
        DebouncedSyncScheduler scheduler = SyncGlobals.scheduler;
        // The flag is cleared first and the job cancelled second, so the scheduler is already
        // disabled when cancelJob runs.
        scheduler.enabled = false;
        scheduler.cancelJob();
        return Unit.INSTANCE;
    }
}
