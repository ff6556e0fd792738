/*
 * Continuation frame for ElapsedRealtimeClock.fetchAccount, storing that method's locals and its
 * resume label across suspensions.
 */
package analytics;

import app.clock.ElapsedRealtimeClock;
import app.content.BaseEntity;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeAfterB extends ContinuationImpl {

    public String stringSlot;

    public BaseEntity entitySlot;

    public int intSlot0;

    public int intSlot1;

    public Object result;

    public int label;

    public final ElapsedRealtimeClock clock;

    public ResumeAfterB(ElapsedRealtimeClock elapsedRealtimeClock, ContinuationImpl completion) {
        super(completion);
        this.clock = elapsedRealtimeClock;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit flags a resumed frame, so fetchAccount continues at the saved label instead
        // of making a fresh one.
        this.label |= Integer.MIN_VALUE;
        return this.clock.fetchAccount(this);
    }
}
