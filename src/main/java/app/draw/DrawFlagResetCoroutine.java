/*
 * Coroutine body that sets the draw screen's view model busy flag to true and then calls
 * showExitConfirm with null. create makes a new instance holding the same activity for the given
 * completion, and invoke runs it once with Unit and returns Unit.
 */
package app.draw;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.sync2.ExportViewModel;
import kotlin.Unit;
import app.util2.AppUtils2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import emmo.diary.app.activity.EmjDrawActivity;

public final class DrawFlagResetCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final EmjDrawActivity activity;

    public DrawFlagResetCoroutine(EmjDrawActivity emjDrawActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = emjDrawActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DrawFlagResetCoroutine(this.activity, continuation);
    }

    @Override // app.function.Function2
    public final Object invoke(Object obj, Object obj2) {
        DrawFlagResetCoroutine drawFlagResetCoroutine = (DrawFlagResetCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        drawFlagResetCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure carried by the resume value before any state is changed.
        AppUtils2.throwIfFailure(obj);
        EmjDrawActivity emjDrawActivity = this.activity;
        int i = EmjDrawActivity.INITIAL_STATE;
        ((ExportViewModel) emjDrawActivity.getViewModel()).busy = true;
        // Runs after the busy flag is set, so the view model is marked before the confirmation
        // appears.
        emjDrawActivity.showExitConfirm(null);
        return Unit.INSTANCE;
    }
}
