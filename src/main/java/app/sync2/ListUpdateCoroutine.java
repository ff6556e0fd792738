/*
 * Publishes a loaded item list to a CalendarViewModel2 while it still matches the current
 * selection. The body compares the view model's getYear() value with the captured $month. Only on
 * a match does it set the list on getMutableMonth() and tell the billing client whether the list
 * is empty.
 */
package app.sync2;

import androidx.lifecycle.MutableLiveData;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import app.util2.AppUtils2;

import java.util.ArrayList;

public final class ListUpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CalendarViewModel2 this$0;
    public final int $month;
    public final ArrayList $items;

    public ListUpdateCoroutine(CalendarViewModel2 viewModel, int month, ArrayList items, Continuation continuation) {
        super(2, continuation);
        this.this$0 = viewModel;
        this.$month = month;
        this.$items = items;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ListUpdateCoroutine(this.this$0, this.$month, this.$items, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ListUpdateCoroutine listUpdateCoroutine = (ListUpdateCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        listUpdateCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppUtils2.throwIfFailure(obj);
        CalendarViewModel2 viewModel = this.this$0;
        Integer num = (Integer) viewModel.getYear().getValue();
        // Only publish if the result still belongs to the currently selected period
        if (num != null && num.intValue() == this.$month) {
            MutableLiveData mutableMonth = viewModel.getMutableMonth();
            ArrayList arrayList = this.$items;
            // setValue is LiveData's main-thread setter, so this coroutine must run on the main
            // dispatcher or the call throws.
            mutableMonth.setValue(arrayList);
            boolean empty = arrayList.isEmpty();
            // Passes true when the list is empty, so zero items lead to setHasResults(true).
            viewModel.getBillingClient().setHasResults(empty);
        }
        return Unit.INSTANCE;
    }
}
