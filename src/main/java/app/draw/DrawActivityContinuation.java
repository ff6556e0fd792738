/*
 * Continuation frame for EmjDrawActivity.persistDraft that keeps the flow, an index and the last
 * result across suspensions. On resume it stores the result and calls persistDraft again with
 * itself.
 */
package app.draw;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.Flow;
import emmo.diary.app.activity.EmjDrawActivity;

public final class DrawActivityContinuation extends ContinuationImpl {
    public Flow flow;
    public int savedIndex;
    public Object result;
    public int resultState;
    public final EmjDrawActivity activity;

    public DrawActivityContinuation(EmjDrawActivity emjDrawActivity, ContinuationImpl continuation) {
        super(continuation);
        this.activity = emjDrawActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this frame as resumed, the usual Kotlin signal that tells a
        // resumed call from a first one.
        this.resultState |= Integer.MIN_VALUE;
        int i = EmjDrawActivity.INITIAL_STATE;
        return this.activity.persistDraft(this);
    }
}
