/*
 * Coroutine body that saves the held EmjDraftData through DiaryUtils.saveDraft. create passes the
 * same draft to a new instance bound to the given completion, and invoke runs that instance once
 * with Unit and returns Unit.
 */
package app.draw;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.diary.media.DiaryUtils;
import app.diary.media.EmjDraftData;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.util2.AppUtils2;
import coroutine.context.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;

public final class ReloadSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final EmjDraftData store;

    public ReloadSuspendLambda(EmjDraftData emjDraftData, Continuation continuation) {
        super(2, continuation);
        this.store = emjDraftData;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ReloadSuspendLambda(this.store, continuation);
    }

    @Override // app.function.Function2
    public final Object invoke(Object obj, Object obj2) {
        ReloadSuspendLambda reloadSuspendLambda = (ReloadSuspendLambda) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        reloadSuspendLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure in the resume value is rethrown here, so nothing is saved after an error.
        AppUtils2.throwIfFailure(obj);
        // Writes the draft held since construction; this instance never changes which draft it
        // points to.
        DiaryUtils.saveDraft(this.store);
        return Unit.INSTANCE;
    }
}
