/*
 * Suspension state for DiaryLocationCollector.collectValidDiaries, keeping a Function2, a
 * Closeable, an ObjectBox Query, a List, an int and a long between resumes. On resume it saves the
 * result, sets label's sign bit and re-enters collectValidDiaries with this continuation.
 */
package app.sync2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;
import io.objectbox.query.Query;

import java.io.Closeable;
import java.util.List;

public final class QueryPageContinuation extends ContinuationImpl {
    public Function2 L$0;
    public Closeable L$1;
    public Query L$2;
    public List L$3;
    public int I$0;
    public long J$0;
    public Object result;
    public int label;
    public final DiaryLocationCollector this$0;

    public QueryPageContinuation(DiaryLocationCollector collector, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.collectValidDiaries(null, null, this);
    }
}
