/*
 * Supplies the values of two lazy properties: kind 0 builds a FileApi on its own client rooted at
 * the FontConfig.BASE_URL host, and any other kind returns a device id string. Each invoke creates
 * a new object, so it is shared only through the Lazy that holds it.
 */
package emmo.diary.app.network

import android.provider.Settings
import android.util.Base64
import app.AppBootstrap
import app.diary.media.FontConfig
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit

/**
 * Lazy initializer picked by kind: 0 builds the FileApi service, any other value returns the
 * Base64 ANDROID_ID used as deviceId.
 */
class ProviderFactory(private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        when (this.kind) {
            0 -> {
                // encodedPath("/") drops any path from BASE_URL, so relative requests resolve from
                // the host root.
                val baseUrl: HttpUrl = FontConfig.BASE_URL.newBuilder().encodedPath("/").build()
                val builder = Retrofit.Builder()
                builder.baseUrl(baseUrl)
                val client = OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(120, TimeUnit.SECONDS)
                    .callTimeout(120, TimeUnit.SECONDS)
                    .build()
                builder.client(client)
                return builder.build().create(FileApi::class.java)
            }

            else -> {
                val androidId = Settings.Secure.getString(
                    AppBootstrap.getApplication().getContentResolver(),
                    Settings.Secure.ANDROID_ID
                )
                var id = androidId
                // A missing ANDROID_ID is encoded as an empty id instead of failing.
                if (androidId == null) {
                    id = ""
                }
                val idBytes: ByteArray = id.toByteArray(StandardCharsets.UTF_8)
                return Base64.encodeToString(idBytes, Base64.NO_WRAP)
            }
        }
    }
}
