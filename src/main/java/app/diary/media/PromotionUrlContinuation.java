/*
 * Keeps the label and result for AppConfig.awaitPromotionUrl across a suspension. When resumed it
 * stores the result, sets the label's top bit and calls awaitPromotionUrl again with itself.
 */
package app.diary.media;

public final class PromotionUrlContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final AppConfig config;

    public PromotionUrlContinuation(AppConfig appConfig, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.config = appConfig;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.config.awaitPromotionUrl(this);
    }
}
