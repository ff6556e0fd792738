/*
 * Coroutine body that shows the draft-save-failed toast on EmjDrawActivity. create copies the
 * captured activity into a new instance for the given completion, and invoke runs that copy's
 * invokeSuspend once with Unit, returning Unit.
 */
package app.draw;

import app.util.ArrayUtils;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.util2.AppUtils2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import emmo.diary.app.activity.EmjDrawActivity;
import emmo.diary.app.R;

public final class DrawActivityToastCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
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
        DrawActivityToastCoroutine drawActivityToastCoroutine = (DrawActivityToastCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        drawActivityToastCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure delivered as the resume value, in which case no toast appears.
        AppUtils2.throwIfFailure(obj);
        // The activity is passed as the Context used to resolve the string resource and show the
        // toast.
        ArrayUtils.showToast(this.activity, R.string.toast_draft_save_failed);
        return Unit.INSTANCE;
    }
}
