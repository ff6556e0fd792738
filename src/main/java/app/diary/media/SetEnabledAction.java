/*
 * A coroutine body that triggers AppConfig.fetch with a flag captured at construction. Each launch
 * goes through create, which copies the flag into a new instance, and invoke, which runs that
 * instance with Unit.
 */
package app.diary.media;

/**
 * Passes the captured isVisitor flag to AppConfig.fetch. It has no suspension
 * point of its own, so it finishes in one step.
 */
public final class SetEnabledAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final boolean $isVisitor;

    public SetEnabledAction(boolean z, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$isVisitor = z;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation completion) {
        // The receiver argument obj is ignored; only the flag and the completion carry over.
        return new SetEnabledAction(this.$isVisitor, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SetEnabledAction) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed in is rethrown before fetch is reached.
        kotlin.ResultKt.throwOnFailure(obj);
        AppConfig config = AppConfig.INSTANCE;
        // Whatever fetch returns is dropped, and the body always returns Unit.
        AppConfig.fetch(this.$isVisitor);
        return kotlin.Unit.INSTANCE;
    }
}
