/*
 * Carries the label and resumed result for a suspended NoticeRouter.fetchEmmo call; resuming saves
 * the result, sets the top bit of label and calls fetchEmmo again with this object.
 */
package app.diary.media;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchEmmoContinuation extends ContinuationImpl {
    public int label;
    public Object result;

    public final NoticeRouter owner;

    public FetchEmmoContinuation(NoticeRouter router, ContinuationImpl continuation) {
        super(continuation);
        this.owner = router;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        this.label |= 0x80000000;
        return owner.fetchEmmo(null, null, this);
    }
}
