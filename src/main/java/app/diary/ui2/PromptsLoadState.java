/*
 * Suspension frame for a CalendarWidget.provideContent call. It stores the snapshot, two lists,
 * the key, the resume result and the state label so they survive a suspension. On resume it calls
 * provideContent again with itself, letting that method continue from the saved label.
 */
package app.diary.ui2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.widget.data.WidgetSnapshot;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.util.ArrayList;
import java.util.List;

public final class PromptsLoadState extends ContinuationImpl {
    public WidgetSnapshot model;
    public List items;
    public ArrayList itemList;
    public String key;
    public Object result;
    public int label;
    public final CalendarWidget owner;

    public PromptsLoadState(CalendarWidget owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The resumed value is kept here before re-entry so that provideContent can read it from
        // the frame.
        this.result = result;
        // sign bit marks this continuation as being resumed
        this.label |= Integer.MIN_VALUE;
        // Passes null as the first argument; the saved fields of this frame are what carry the
        // state forward.
        this.owner.provideContent(null, this);
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
