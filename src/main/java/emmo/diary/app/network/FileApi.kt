/*
 * Streamed GET that ApiClient.downloadFile calls through the separate ProviderFactory(0) client.
 */
package emmo.diary.app.network

import okhttp3.HttpUrl
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

internal interface FileApi {
    @Streaming
    @GET
    suspend fun downloadFile(@Url url: HttpUrl): ResponseBody
}
