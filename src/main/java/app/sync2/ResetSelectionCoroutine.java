/*
 * Clears a CalendarViewModel2's query and busy state when work for a given period ends, but only
 * if that period is still the selected one. create passes the captured values to a fresh instance
 * in the constructor's own order, month first, and invoke runs it at once.
 */
package app.sync2;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import app.util2.AppUtils2;

public final class ResetSelectionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CalendarViewModel2 this$0;
    public final int $month;

    public ResetSelectionCoroutine(int month, CalendarViewModel2 viewModel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = viewModel;
        this.$month = month;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResetSelectionCoroutine(this.$month, this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ResetSelectionCoroutine resetSelectionCoroutine = (ResetSelectionCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        resetSelectionCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppUtils2.throwIfFailure(obj);
        CalendarViewModel2 viewModel = this.this$0;
        Integer num = (Integer) viewModel.getYear().getValue();
        // Compares getYear()'s value with $month; a null value or a different period leaves the
        // query and busy state untouched, so a job for an older period cannot reset a newer one.
        if (num != null && num.intValue() == this.$month) {
            viewModel.getBillingClient().setQuery(null);
            // A main-thread setValue; false is written only after the query has been cleared.
            viewModel.getMutableBusy().setValue(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
