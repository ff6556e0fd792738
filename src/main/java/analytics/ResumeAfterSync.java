/*
 * Continuation frame for TokenScheduler.resolveAsync, keeping one string and one long across
 * suspensions.
 */
package analytics;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import scheduling.TokenScheduler;

public final class ResumeAfterSync extends ContinuationImpl {

    public String stringSlot;

    public long longSlot;

    public Object result;

    public int label;

    public final TokenScheduler scheduler;

    public ResumeAfterSync(TokenScheduler tokenScheduler, ContinuationImpl completion) {
        super(completion);
        this.scheduler = tokenScheduler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks the frame as resumed, so resolveAsync continues at the stored label
        // instead of restarting.
        this.label |= Integer.MIN_VALUE;
        return this.scheduler.resolveAsync(null, this);
    }
}
