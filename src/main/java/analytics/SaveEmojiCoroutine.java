/*
 * Coroutine body that runs an ActionTask for one Emj inside an ObjectBox transaction and then asks
 * SyncQueueManager to schedule a sync. The task is built from the Emj and a fresh EmjRepository
 * and is wrapped in an ActionRunnable for runInTx. NoticeRouter.boxStore must be set before
 * launch, or the body throws IllegalStateException before anything runs.
 */
package analytics;

import ads.ActionTask;
import app.diary.media.NoticeRouter;
import app.sync.SyncQueueManager;
import emmo.diary.app.adapter.ActionRunnable;
import emmo.diary.app.entity.db.Emj;
import io.objectbox.BoxStore;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SaveEmojiCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Emj emj;

    public SaveEmojiCoroutine(Emj emj, Continuation completion) {
        super(2, completion);
        this.emj = emj;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((SaveEmojiCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        EmjRepository emjRepository = new EmjRepository();
        Emj emj = this.emj;
        // Task code 21 and the runnable's code 2 are passed as given; their meaning lives in
        // ActionTask and ActionRunnable.
        ActionTask actionTask = new ActionTask(21, emj, emjRepository);
        BoxStore boxStore = NoticeRouter.boxStore;
        // Checked before the transaction so an unprepared store fails at once and scheduleSync is
        // never reached.
        if (boxStore == null) {
            throw new IllegalStateException("ObjectBox not prepared, call prepare(userId) first");
        }
        // runInTx runs the runnable in a transaction and returns after it finishes, so the sync is
        // scheduled only after the transaction; if it throws, no sync is scheduled.
        boxStore.runInTx(new ActionRunnable(2, actionTask));
        SyncQueueManager.INSTANCE.scheduleSync();
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The new instance keeps the same Emj, so a relaunch runs the same task again.
        return new SaveEmojiCoroutine(this.emj, completion);
    }
}
