/*
 * Keeps the saved flag, value, mutex, item, index and count of SyncDispatcher.collect across
 * suspensions. On resume it stores the result, sets the label's top bit and calls collect again
 * with false and itself.
 */
package app.diary.media;

import app.dispatch.SyncDispatcher;

public final class FlowCollectContinuation extends w9.c_2 {
    public boolean savedFlag;
    public Object savedValue;
    public fb.a_2 mutex;
    public Object savedItem;
    public int savedIndex;
    public int savedCount;
    public Object result;
    public int label;
    public final SyncDispatcher dispatcher;

    public FlowCollectContinuation(SyncDispatcher dispatcher, w9.c_2 continuation) {
        super(continuation);
        this.dispatcher = dispatcher;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.dispatcher.collect(false, this);
    }
}
