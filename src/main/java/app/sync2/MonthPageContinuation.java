/*
 * Suspension state for ExportViewModel.sendRequest, holding a String, a BaseEntity, three ints and
 * a boolean between resumes. On resume it stores the result, sets label's sign bit so sendRequest
 * knows it is being resumed, and re-enters sendRequest with this continuation.
 */
package app.sync2;

import app.content.BaseEntity;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MonthPageContinuation extends ContinuationImpl {
    public String L$0;
    public BaseEntity L$1;
    public int I$0;
    public int I$1;
    public int I$2;
    public boolean Z$0;
    public Object result;
    public int label;
    public final ExportViewModel this$0;

    public MonthPageContinuation(ExportViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.sendRequest(null, null, 0, false, null, null, this);
    }
}
