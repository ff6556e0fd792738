package app.draw;

import app.util.ArrayUtils;
import app.coroutine.base.SuspendLambda;
import app.function.Function2;
import app.util.kotlinsupport.Unit;
import app.util2.AppUtils2;
import coroutine.context.Continuation;
import coroutine.intrinsics.CoroutineSingletons;
import coroutine.scope.CoroutineScope2;
import emmo.diary.app.activity.EmjDrawActivity;

/**
 * Coroutine body that shows a single toast from a string resource.
 */
public final class DrawActivityToastCoroutine extends SuspendLambda implements Function2 {
    public final EmjDrawActivity activity;

    public DrawActivityToastCoroutine(EmjDrawActivity emjDrawActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = emjDrawActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DrawActivityToastCoroutine(this.activity, continuation);
    }

    @Override // app.function.Function2
    public final Object invoke(Object obj, Object obj2) {
        DrawActivityToastCoroutine drawActivityToastCoroutine = (DrawActivityToastCoroutine) create((CoroutineScope2) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        drawActivityToastCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Runs before the toast, so it acts on a failed incoming result before anything is shown.
        AppUtils2.throwIfFailure(obj);
        ArrayUtils.showToast(this.activity, 2131952276);
        return Unit.INSTANCE;
    }
}
