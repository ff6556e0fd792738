/*
 * Continuation frame for MultiInterfaceAdapter.fetchAndCachePalWorld, holding only the resume
 * result and label, with no local slots.
 */
package analytics;

import app.compat2.MultiInterfaceAdapter;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeAfterV extends ContinuationImpl {

    public Object result;

    public int label;

    public final MultiInterfaceAdapter adapter;

    public ResumeAfterV(MultiInterfaceAdapter multiInterfaceAdapter, ContinuationImpl completion) {
        super(completion);
        this.adapter = multiInterfaceAdapter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit flags a resumption, so fetchAndCachePalWorld reuses this frame and
        // continues at the saved step.
        this.label |= Integer.MIN_VALUE;
        return this.adapter.fetchAndCachePalWorld(this);
    }
}
