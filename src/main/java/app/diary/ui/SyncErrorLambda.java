/*
 * Three-argument coroutine body that ignores its first two arguments and switches
 * SyncBannerManager to the error state with the upload-failed message. invoke builds a fresh
 * instance with arity 3 and runs the body at once, always returning Unit. The body rethrows only a
 * failed incoming result, and invoke always passes Unit.
 */
package app.diary.ui;

import emmo.diary.app.R;

public final class SyncErrorLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function3<Object, Object, Object, Object> {
    @Override
    public final Object invoke(Object collector, Object error, Object continuation) {
        SyncErrorLambda lambda = new SyncErrorLambda(3, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        String message = SyncBannerManager.message;
        SyncBannerManager.setState(BannerState.ERROR, SyncBannerManager.getStringOrEmpty(R.string.sync_all_data_up_failed));
        return kotlin.Unit.INSTANCE;
    }

    public SyncErrorLambda(int arity, kotlin.coroutines.Continuation continuation) {
        super(arity, continuation);
    }
}
