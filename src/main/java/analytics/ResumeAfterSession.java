/*
 * Continuation frame for DailyTaskRunner.completeDailyTask, keeping a TaskCode, three strings, an
 * entity and two ints across suspensions.
 */
package analytics;

import app.content.BaseEntity;
import task.TaskCode;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeAfterSession extends ContinuationImpl {

    /**
     * Holds the task value across a suspension point so it survives until the method resumes.
     */
    public TaskCode taskSlot;

    public String stringSlot0;

    public String stringSlot1;

    public String stringSlot2;

    public BaseEntity entitySlot;

    public int intSlot0;

    public int intSlot1;

    public Object result;

    public int label;

    public final DailyTaskRunner runner;

    public ResumeAfterSession(DailyTaskRunner dailyTaskRunner, ContinuationImpl completion) {
        super(completion);
        this.runner = dailyTaskRunner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit flags a resumption, so completeDailyTask reuses this frame and continues at
        // the saved label.
        this.label |= Integer.MIN_VALUE;
        return this.runner.completeDailyTask(null, this);
    }
}
