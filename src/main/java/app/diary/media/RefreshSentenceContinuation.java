/*
 * Saved progress for SplashSentenceHelper.refreshSentence. On resume it records the result, sets
 * the label's top bit so the call sees a resumption, and re-enters refreshSentence with itself.
 */
package app.diary.media;

public final class RefreshSentenceContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final SplashSentenceHelper helper;

    public RefreshSentenceContinuation(SplashSentenceHelper splashSentenceHelper, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.helper = splashSentenceHelper;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.helper.refreshSentence(this);
    }
}
