/*
 * Suspension frame for a CalendarWidget.provideContent call. It keeps two lists, the key, the
 * snapshot, the resume result and the state label alive across suspensions. Each resume passes
 * this same frame back into provideContent so the saved fields can be picked up again.
 */
package app.diary.ui2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.widget.data.WidgetSnapshot;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.util.ArrayList;
import java.util.List;

public final class PromptsFilterState extends ContinuationImpl {
    public List items;
    public String key;
    public ArrayList itemList;
    public WidgetSnapshot model;
    public Object result;
    public int label;
    public final CalendarWidget owner;

    public PromptsFilterState(CalendarWidget owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Saved before re-entry so that provideContent finds the resumed value in this frame.
        this.result = result;
        // sign bit marks this continuation as being resumed
        this.label |= Integer.MIN_VALUE;
        // The first argument is null on every resume; only this frame carries the saved state
        // back.
        this.owner.provideContent(null, this);
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
