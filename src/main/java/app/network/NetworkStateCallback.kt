package app.network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import app.sync.NetworkAvailableAction
import app.sync.NetworkLostAction
import app.sync.NetworkValidationJob
import app.sync.SyncGlobals
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Reports network changes to the sync scheduler: [networks] maps each known network to whether it
 * is validated. The updates run one by one on the main thread, as the scheduler expects.
 */
class NetworkStateCallback(
    private val networks: LinkedHashMap<Network, Boolean>,
    kind: Int,
) : ConnectivityManager.NetworkCallback() {

    @Suppress("UNCHECKED_CAST")
    private fun post(action: Any) =
        SyncGlobals.appScope.launch(Dispatchers.Main, block = action as suspend CoroutineScope.() -> Unit)

    override fun onAvailable(network: Network) {
        post(NetworkAvailableAction(networks, network, null))
    }

    override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
        val validated = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        SyncGlobals.appScope.launch(Dispatchers.Main) { NetworkValidationJob(networks, network, validated).run() }
    }

    override fun onLost(network: Network) {
        post(NetworkLostAction(networks, network, null))
    }
}
