package app.diary.ui;

import app.diary.media.ConfigLoader;

/**
 * Suspend lambda with arity 2 that reads the cache size for the key captured at construction.
 */
public final class CacheSizeLoader extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final String cacheKey;

    public CacheSizeLoader(String cacheKey, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.cacheKey = cacheKey;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new CacheSizeLoader(this.cacheKey, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CacheSizeLoader lambda = (CacheSizeLoader) create(scope, (kotlin.coroutines.Continuation) continuation);
        return lambda.invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        ConfigLoader configLoader = ConfigLoader.INSTANCE;
        // The second argument is always false. The long result is boxed because invokeSuspend
        // returns Object.
        return new Long(ConfigLoader.cacheSize(this.cacheKey, false));
    }
}
