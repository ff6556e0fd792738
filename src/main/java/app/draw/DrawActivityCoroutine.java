/*
 * Coroutine body that asks EmjDrawActivity to refresh its canvas. create copies the captured
 * activity into a new instance for the given completion; invoke makes that instance, runs its
 * invokeSuspend with Unit and returns Unit.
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

public final class DrawActivityCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final EmjDrawActivity activity;

    public DrawActivityCoroutine(EmjDrawActivity emjDrawActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = emjDrawActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DrawActivityCoroutine(this.activity, continuation);
    }

    @Override // app.function.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument is ignored by create, so each invoke builds a new instance and this
        // receiver is never run itself.
        DrawActivityCoroutine drawActivityCoroutine = (DrawActivityCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        drawActivityCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure delivered as the resume value is rethrown here, so the canvas is not refreshed
        // after an error.
        AppUtils2.throwIfFailure(obj);
        this.activity.refreshCanvas();
        return Unit.INSTANCE;
    }
}
