/*
 * Coroutine body that clears EmjDrawActivity's dialogShowing flag and then has it recompute its
 * save state. create rebinds the captured activity to a new completion, and invoke runs that copy
 * once with Unit and returns Unit.
 */
package app.draw;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.util2.AppUtils2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import emmo.diary.app.activity.EmjDrawActivity;

public final class DrawActivityStopCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final EmjDrawActivity activity;

    public DrawActivityStopCoroutine(EmjDrawActivity emjDrawActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = emjDrawActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DrawActivityStopCoroutine(this.activity, continuation);
    }

    @Override // app.function.Function2
    public final Object invoke(Object obj, Object obj2) {
        DrawActivityStopCoroutine drawActivityStopCoroutine = (DrawActivityStopCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        drawActivityStopCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A resume value holding a failure is rethrown here, so neither the flag nor the save
        // state changes after an error.
        AppUtils2.throwIfFailure(obj);
        EmjDrawActivity emjDrawActivity = this.activity;
        // The flag is cleared before updateSaveState so that call already sees no dialog as
        // showing.
        emjDrawActivity.dialogShowing = false;
        emjDrawActivity.updateSaveState();
        return Unit.INSTANCE;
    }
}
