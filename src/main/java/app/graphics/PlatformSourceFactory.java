/*
 * Supplies an interceptor chosen by platform level: API 28 and above get a CacheInterceptor, and
 * earlier versions get a ScaleInterceptor constructed with 0.
 */
package app.graphics;

import android.os.Build;

import app.interceptors.CacheInterceptor;
import app.interceptors.ScaleInterceptor;
import app.pipeline.Interceptor;
import app.providers.InterceptorProvider;

public final class PlatformSourceFactory
        implements InterceptorProvider {
    @Override // app.providers.InterceptorProvider
    public final Interceptor create() {
        if (Build.VERSION.SDK_INT >= 28) {
            return new CacheInterceptor();
        }
        return new ScaleInterceptor(0);
    }
}
