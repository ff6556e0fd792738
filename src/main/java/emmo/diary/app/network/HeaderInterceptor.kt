/*
 * Adds the app's headers to every call of the main client: locale, client version, channel, device
 * id, time zone, location, login details, an action type for some URLs and the network state. A
 * Session tag on the request pins token and userid to that session and aborts the call once it no
 * longer equals the current session. The device id is computed once per interceptor instance.
 */
package emmo.diary.app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.text.TextUtils
import android.util.Base64
import app.AppBootstrap
import app.diary.media.Session
import app.diary.media.UserSessionManager
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.Locale
import java.util.TimeZone

class HeaderInterceptor : Interceptor {
    /**
     * ProviderFactory(1) returns the Base64 ANDROID_ID string; the lazy runs it only on the first
     * request.
     */
    private val deviceId = lazy(ProviderFactory(1))

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val session: Session? = request.tag(Session::class.java)
        // The IOException fails the call before chain.proceed, so the request is never sent for a
        // stale session.
        if (session != null && session != UserSessionManager.currentSession()) {
            throw IOException("Activity session changed");
        }

        val builder = request.newBuilder()

        val url = request.url.toString()

        val application = AppBootstrap.getApplication()

        var locale = application.resources.configuration.locale

        // Language falls back to "zh"; country falls back to the default locale's, then "CN", and
        // is upper-cased, e.g. a blank country with default "us" gives "US".
        var lan = locale.language
        if (lan.isBlank()) {
            lan = "zh"
        }

        var country = locale.country
        if (country.isBlank()) {
            country = Locale.getDefault().country
        }

        if (country.isBlank()) {
            country = "CN"
        }
        country = country.uppercase(Locale.ROOT)

        builder.header("language", lan)
        builder.header("country", country)
        builder.header("system", "2")
        // Version stays "1.0" if the package lookup throws or versionName is null, so the !! below
        // cannot fail.
        var version: String? = "1.0"
        try {
            version = application.packageManager
                .getPackageInfo(application.packageName, 0).versionName ?: "1.0"
        } catch (e: Exception) {
        }
        builder.header("version", version!!)
        val channel = "google"
        builder.header("channel", channel)

        val deviceid: String = deviceId.value as String
        builder.header("deviceId", deviceid)
        val timeZone = TimeZone.getDefault().id
        builder.header("timeZone", timeZone)

        // The token is sent even when empty; the recommendList and session branches below replace
        // it.
        builder.addHeader("token", UserSessionManager.getCurrentUser().token ?: "")

        builder.addHeader("lng", AppBootstrap.getLongitude().toString())
        builder.addHeader("lat", AppBootstrap.getLatitude().toString())

        if (UserSessionManager.isLoggedIn()) {
            val currentUser = UserSessionManager.getCurrentUser()
            builder.addHeader("userid", "" + currentUser.userId)

            if (!TextUtils.isEmpty(currentUser.mobile)) {
                val phoneNumber = currentUser.mobile ?: ""
                // The phone number is sent only when logged in and non-empty, as UTF-8 Base64
                // without line breaks.
                val encodedPhoneNumber = Base64.encodeToString(
                    phoneNumber.toByteArray(StandardCharsets.UTF_8), Base64.NO_WRAP
                )
                builder.addHeader("phoneNumber", encodedPhoneNumber)
            }
        }

        var actionType = ""
        // Matches anywhere in the full URL; if both fragments appear, shareEmmo wins.
        if (url.contains("emmo/shareEmmo")) {
            actionType = "1"
        } else if (url.contains("comment/addComment")) {
            actionType = "2"
        }

        if (!TextUtils.isEmpty(actionType)) {
            builder.addHeader("actionType", actionType)
        }
        val newNetworkType: String
        val cm =
            application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Codes: "1" when no active network is available, otherwise "3" for Wi-Fi, "2" for
        // cellular and "0" for everything else; Ethernet maps to "0" because the when has no
        // branch for it.
        if (cm.activeNetworkInfo?.isAvailable == true) {
            val connectivityManager =
                application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network: Network? = connectivityManager.activeNetwork
            var networkType = "No Network" // default no network
            if (network != null) {
                val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
                if (networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        networkType = "WiFi"
                    } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        networkType = "Cellular"
                    } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                        networkType = "Ethernet"
                    }
                }
            }

            newNetworkType = when (networkType) {
                "Cellular" -> "2"
                "WiFi" -> "3"
                else -> "0" // other transport or no network
            }
        } else {
            newNetworkType = "1" // no available network
        }

        builder.addHeader("networkStatus", newNetworkType)
        // For recommendList the user's token is dropped and only a non-blank token header from the
        // original request is kept, so a request without one goes out with no token.
        if (request.url.encodedPath.contains("/diary/recommendList")) {
            builder.removeHeader("token")
            var token = request.header("token")
            if (token != null) {
                if (token.isBlank()) {
                    token = null
                }
            }
            if (token != null) {
                builder.header("token", token)
            }
        }
        // Runs last, so a session's token and userid replace any values set above, recommendList
        // included.
        if (session != null) {
            builder.header("token", session.token).header("userid", session.userId)
        }
        return chain.proceed(builder.build())
    }
}
