/*
 * Builds one shared Retrofit instance for the main JSON API and hands out service proxies from it,
 * while font files go through a separate FileApi client held in serviceLazy. Every call on the
 * main client passes through HeaderInterceptor, then LoggingInterceptor, then AppInterceptor, and
 * bodies are decoded with the app's kotlinx Json. The retrofit value is built when the companion
 * is first initialised, so AppBootstrap must already hold the application by then.
 */
package emmo.diary.app.network

import app.AppBootstrap
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import interceptor.AppInterceptor
import app.diary.media.AppConfig
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Retrofit
import util.ResourceUtils
import java.util.concurrent.TimeUnit

class ApiClient private constructor() {

    companion object {
        /**
         * ProviderFactory(0) builds FileApi on its own OkHttpClient with no interceptors, so
         * downloads carry none of the app headers or trace logging.
         */
        val serviceLazy = lazy(ProviderFactory(0))
        val retrofit: Retrofit = run {
            // the application has to be available before the client is built
            AppBootstrap.getApplication()
            val client = OkHttpClient.Builder()
                .addInterceptor(HeaderInterceptor())
                .addInterceptor(LoggingInterceptor())
                .addInterceptor(AppInterceptor())
                .connectTimeout(30, TimeUnit.SECONDS) // Connection timeout
                .writeTimeout(30, TimeUnit.SECONDS) // Write timeout
                .readTimeout(30, TimeUnit.SECONDS) // Read timeout
                .build()

            val mediaType = "application/json".toMediaType()
            val builder = Retrofit.Builder()
                .baseUrl(ResourceUtils.getString(2131952533).toHttpUrl())
                .client(client)
                .addConverterFactory(AppBootstrap.getJson().asConverterFactory(mediaType))

            builder.build()
        }

        fun <T : Any> createService(serviceClass: Class<T>): T = retrofit.create(serviceClass)

        inline fun <reified T : Any> create(): T = createService(T::class.java)

        suspend fun downloadFile(fileName: String): ResponseBody {
            val baseURL = AppConfig.fontBaseUrl
            // Trimming and re-adding one slash collapses any run of trailing slashes, so the name
            // becomes a single extra segment: base path "/fonts" or "/fonts//" both give
            // "/fonts/name".
            val url = baseURL.newBuilder()
                .encodedPath(baseURL.encodedPath.trimEnd('/') + "/")
                .addPathSegment(fileName)
                .build()
            return (serviceLazy.value as FileApi).downloadFile(url)
        }
    }
}
