/*
 * Coroutine body that looks up the cache size ConfigLoader reports for one key and returns it as a
 * boxed Long. invoke builds a fresh instance through create, carrying the same key, and runs its
 * body at once, since the body has no suspension point.
 */
package app.diary.ui;

import app.diary.media.ConfigLoader;

public final class CacheSizeLoader extends w9.i_2 implements F9.n_2 {
    public final String cacheKey;

    public CacheSizeLoader(String cacheKey, u9.c_2 continuation) {
        super(2, continuation);
        this.cacheKey = cacheKey;
    }

    @Override
    public final u9.c_2 create(Object value, u9.c_2 continuation) {
        return new CacheSizeLoader(this.cacheKey, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CacheSizeLoader lambda = (CacheSizeLoader) create(scope, (u9.c_2) continuation);
        return lambda.invokeSuspend(q9.y_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        v9.a_2 coroutineSingletons = v9.a_2.COROUTINE_SUSPENDED;
        C3.j.x(result);
        ConfigLoader configLoader = ConfigLoader.INSTANCE;
        return new Long(ConfigLoader.cacheSize(this.cacheKey, false));
    }
}
