/*
 * Network callback that calls AppConfig.fetch(false) each time the system reports a network
 * available.
 */
package app.diary.media

import android.net.ConnectivityManager
import android.net.Network

/**
 * 属性：
 * - 无
 * 方法：
 * - 继承 ConnectivityManager.NetworkCallback
 */
class NetworkReadyCallback : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        AppConfig.fetch(false)
    }

}
