/*
 * Holds the saved flag, value and label of SyncDispatcher.send between suspensions. On resume it
 * calls send(false, this), whose SyncStatusException can propagate out of invokeSuspend.
 */
package app.diary.media;

import app.dispatch.SyncDispatcher;

public final class FlowSendContinuation extends w9.c_2 {
    public boolean savedFlag;
    public Object savedValue;
    public Object result;
    public int label;
    public final SyncDispatcher dispatcher;

    public FlowSendContinuation(SyncDispatcher dispatcher, w9.c_2 continuation) {
        super(continuation);
        this.dispatcher = dispatcher;
    }

    @Override
    public final Object invokeSuspend(Object result) throws SyncStatusException {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.dispatcher.send(false, this);
    }
}
