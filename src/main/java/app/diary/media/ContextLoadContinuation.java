/*
 * Keeps the locals of ContextLoader.load across suspensions: the context, two strings, a key, the
 * mutex and an index, plus the label. When resumed it records the result, sets the label's top bit
 * and re-enters load with null for the first two arguments.
 */
package app.diary.media;

import android.content.Context;

public final class ContextLoadContinuation extends w9.c_2 {
    public Context context;
    public String savedText;
    public String savedKey;
    public fb.a_2 mutex;
    public int savedIndex;
    public Object result;
    public int label;
    public final ContextLoader loader;

    public ContextLoadContinuation(ContextLoader contextLoader, w9.c_2 continuation) {
        super(continuation);
        this.loader = contextLoader;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.loader.load(null, null, this);
    }
}
