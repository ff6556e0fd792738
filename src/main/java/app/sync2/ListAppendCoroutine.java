/*
 * Appends each List it receives to one captured collection. Its receiver is a List rather than a
 * CoroutineScope: invoke casts its first argument to List, and create stores it in L$0 of a fresh
 * instance. The body then adds all of that list's elements to the shared collection.
 */
package app.sync2;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import app.util2.AppUtils2;

import java.util.Collection;
import java.util.List;

public final class ListAppendCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final Collection $this_addAll;

    public ListAppendCoroutine(Collection collector, Continuation continuation) {
        super(2, continuation);
        this.$this_addAll = collector;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ListAppendCoroutine listAppendCoroutine = new ListAppendCoroutine(this.$this_addAll, continuation);
        listAppendCoroutine.L$0 = obj;
        return listAppendCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ListAppendCoroutine listAppendCoroutine = (ListAppendCoroutine) create((List) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        listAppendCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        List list = (List) this.L$0;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppUtils2.throwIfFailure(obj);
        // The collection is changed in place on every call, with no synchronization, so it gathers
        // the elements of all lists passed in, in call order.
        this.$this_addAll.addAll((Collection) list);
        return Unit.INSTANCE;
    }
}
