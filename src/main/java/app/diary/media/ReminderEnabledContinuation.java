/*
 * Carries the locals of ReminderManager.isReminderEnabled across suspensions: an id, a text, a
 * ReminderRecord, an index and a count. On resume it stores the result, sets the label's top bit
 * and re-enters that method with itself.
 */
package app.diary.media;

import app.data.ReminderRecord;

public final class ReminderEnabledContinuation extends w9.c_2 {
    public String savedId;
    public String savedText;
    public ReminderRecord reminder;
    public int savedIndex;
    public int savedCount;
    public Object result;
    public int label;
    public final ReminderManager manager;

    public ReminderEnabledContinuation(ReminderManager reminderManager, w9.c_2 continuation) {
        super(continuation);
        this.manager = reminderManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.manager.isReminderEnabled(this);
    }
}
