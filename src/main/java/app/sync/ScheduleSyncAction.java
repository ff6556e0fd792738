/*
 * Starts a job for a given id only if that id is still the scheduler's current one. If it is, the
 * old job is cancelled, the id becomes pending, and a new coroutine running a RetryAwaitTask over
 * the deferred block is launched and stored as the scheduler's job.
 */
package app.sync;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class ScheduleSyncAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final long jobId;
    public final kotlinx.coroutines.Deferred scope;

    public ScheduleSyncAction(long jobId, kotlinx.coroutines.Deferred scope, Continuation continuation) {
        super(2, continuation);
        this.jobId = jobId;
        this.scope = scope;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ScheduleSyncAction(this.jobId, this.scope, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ScheduleSyncAction) create((CoroutineScope) p1,
                (Continuation) p2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        DebouncedSyncScheduler scheduler = SyncGlobals.scheduler;
        kotlinx.coroutines.Deferred block = this.scope;
        long jId = this.jobId;
        // A stale id makes this body finish with no effect, so only the latest request replaces
        // the job.
        if (scheduler.isCurrentJob(jId)) {
            scheduler.cancelJob();
            scheduler.pendingJobId = jId;
            // jobGeneration is read after cancelJob, so the task gets whatever value cancelJob
            // leaves there.
            long j = scheduler.jobGeneration;
            CoroutineStart startMode = CoroutineStart.LAZY;
            RetryAwaitTask task = new RetryAwaitTask(block, scheduler, j, jId);
            (scheduler.job = kotlinx.coroutines.BuildersKt.launch(scheduler.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, startMode, (s, c) -> task.run(c))).start();
        }
        return Unit.INSTANCE;
    }
}
