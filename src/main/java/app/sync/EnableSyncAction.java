/*
 * Coroutine body that turns syncing on. It sets the shared scheduler's enabled flag and then asks
 * it for a new job. create gives a fresh instance for the given continuation, and invoke runs its
 * body once with Unit, completing without suspending.
 */
package app.sync;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class EnableSyncAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public EnableSyncAction(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new EnableSyncAction(2, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((EnableSyncAction) this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    /** Liga o agendador e pede um novo job. */
    @Override
    public final Object invokeSuspend(Object result) {
        Object coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown before the scheduler is touched.
        kotlin.ResultKt.throwOnFailure(result);
        DebouncedSyncScheduler scheduler = SyncGlobals.scheduler;
        // The scheduler is enabled first, so requestJob already sees it as on.
        scheduler.enabled = true;
        scheduler.requestJob();
        return Unit.INSTANCE;
    }
}
