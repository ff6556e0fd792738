/*
 * Continuation frame for WallClock.fetchCommand, holding that method's saved locals and resume
 * label between suspensions.
 */
package analytics;

import app.clock.WallClock;
import app.content.BaseEntity;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeAfterBNullable extends ContinuationImpl {

    public String stringSlot;

    public BaseEntity entitySlot;

    public int intSlot0;

    public int intSlot1;

    public Object result;

    public int label;

    public final WallClock clock;

    public ResumeAfterBNullable(WallClock wallClock, ContinuationImpl completion) {
        super(completion);
        this.clock = wallClock;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks the frame as resumed, so fetchCommand continues from its stored label
        // and slots.
        this.label |= Integer.MIN_VALUE;
        return this.clock.fetchCommand(null, this);
    }
}
