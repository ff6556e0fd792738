/*
 * Registers one NetworkReadyCallback with ConnectivityManager while AppConfig.settingsCache is
 * still null, then calls AppConfig.fetch(false) on every register() call.
 */
package app.diary.media

import android.net.ConnectivityManager
import android.net.NetworkRequest
import app.AppBootstrap

class NetworkCallbackRegistration {

    fun register() {
        val registered = AppConfig.settingsCache
        if (registered == null) {
            val callback = NetworkReadyCallback()
            val application = AppBootstrap.getApplication()
            val serviceName = "connectivity"
            val systemService = application.getSystemService(serviceName)
            val manager = systemService as ConnectivityManager
            // Registration errors are swallowed; settingsCache stays null, so the next register()
            // call tries again.
            val result = runCatching {
                val builder = NetworkRequest.Builder()
                val request = builder.addCapability(12).build()
                manager.registerNetworkCallback(request, callback)
            }
            if (result.isSuccess) {
                AppConfig.settingsCache = callback
            }
        }
        // Runs whether or not registration succeeded.
        AppConfig.fetch(false)
    }

}
