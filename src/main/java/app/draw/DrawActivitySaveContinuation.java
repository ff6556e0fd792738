/*
 * Continuation frame for EmjDrawActivity.uploadEmoji that keeps an index, a flag and the last
 * result between suspensions.
 */
package app.draw;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import emmo.diary.app.activity.EmjDrawActivity;

public final class DrawActivitySaveContinuation extends ContinuationImpl {
    public int savedIndex;
    public boolean flag;
    public Object result;
    public int resultState;
    public final EmjDrawActivity activity;

    public DrawActivitySaveContinuation(EmjDrawActivity emjDrawActivity, ContinuationImpl continuation) {
        super(continuation);
        this.activity = emjDrawActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumed call; uploadEmoji is then re-entered with this frame as its
        // continuation.
        this.resultState |= Integer.MIN_VALUE;
        return EmjDrawActivity.uploadEmoji(this.activity, null, null, null, 0, false, null, this);
    }
}
