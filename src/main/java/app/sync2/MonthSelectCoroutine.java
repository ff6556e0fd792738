/*
 * Writes a captured time value into a CalendarViewModel2's mutableLoaded LiveData from a
 * coroutine. create copies the view model and the time into a fresh instance, and invoke runs the
 * body at once and returns Unit.
 */
package app.sync2;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import app.util2.AppUtils2;

public final class MonthSelectCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CalendarViewModel2 this$0;
    public final long $time;

    public MonthSelectCoroutine(CalendarViewModel2 viewModel, long j, Continuation continuation) {
        super(2, continuation);
        this.this$0 = viewModel;
        this.$time = j;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new MonthSelectCoroutine(this.this$0, this.$time, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        MonthSelectCoroutine monthSelectCoroutine = (MonthSelectCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        monthSelectCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppUtils2.throwIfFailure(obj);
        // LiveData.setValue works only on the main thread, so this coroutine must be launched on
        // the main dispatcher; observers then receive the boxed Long.
        this.this$0.mutableLoaded.setValue(new Long(this.$time));
        return Unit.INSTANCE;
    }
}
