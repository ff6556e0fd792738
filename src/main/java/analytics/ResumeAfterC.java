/*
 * Continuation frame for ElapsedRealtimeClock.fetchByRequest, storing that method's locals and
 * resume label across suspensions.
 */
package analytics;

import app.clock.ElapsedRealtimeClock;
import app.content.BaseEntity;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeAfterC extends ContinuationImpl {

    public String stringSlot;

    public BaseEntity entitySlot;

    public int intSlot0;

    public int intSlot1;

    public Object result;

    public int label;

    public final ElapsedRealtimeClock clock;

    public ResumeAfterC(ElapsedRealtimeClock elapsedRealtimeClock, ContinuationImpl completion) {
        super(completion);
        this.clock = elapsedRealtimeClock;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit tells fetchByRequest this is a resumption, so it reuses this frame and
        // carries on at the saved step.
        this.label |= Integer.MIN_VALUE;
        return this.clock.fetchByRequest(null, this);
    }
}
