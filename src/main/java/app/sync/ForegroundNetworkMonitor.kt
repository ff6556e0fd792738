/*
 * Sets up connectivity watching for foreground sync. The block registers a NetworkStateCallback
 * with the system ConnectivityManager and keeps it in DiaryUiState, whose null check stops a
 * second registration.
 */
package app.sync

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import app.AppBootstrap
import app.holder.AppLogger
import app.network.NetworkStateCallback
import kotlinx.coroutines.CoroutineScope
import java.util.LinkedHashMap

// Registers the network callback once; a failed registration is only logged.
internal val startForegroundNetworkMonitor: suspend CoroutineScope.() -> Unit = {
    if (DiaryUiState.networkCallback == null) {
        val connectivityManager =
            AppBootstrap.application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCallback = NetworkStateCallback(LinkedHashMap(), 2)
        runCatching {
            // registerDefaultNetworkCallback exists only from API 24 (N). Older devices instead
            // register a request for any network with internet capability, which can report
            // networks other than the default one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                connectivityManager.registerDefaultNetworkCallback(networkCallback)
            } else {
                connectivityManager.registerNetworkCallback(
                    android.net.NetworkRequest
                        .Builder()
                        .addCapability(
                            NetworkCapabilities.NET_CAPABILITY_INTERNET,
                        ).build(),
                    networkCallback,
                )
            }
        }.onSuccess {
            // The callback is stored only on success. After a failure the field stays null, so the
            // next run of this block tries to register again.
            DiaryUiState.networkCallback = networkCallback
        }.onFailure { error ->
            AppLogger.d("Foreground sync network monitor: ${error.message}")
        }
    }
}
