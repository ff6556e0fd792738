package interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Last interceptor of the API client: sends the request as the earlier interceptors left it.
 */
class AppInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
