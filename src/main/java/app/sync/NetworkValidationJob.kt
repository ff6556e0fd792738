package app.sync

import android.net.Network
import java.util.LinkedHashMap

/**
 * Records whether the given [network] currently passes validation, and resumes
 * a paused sync job when a network becomes validated.
 *
 * @property validatedNetworks shared map of [Network] to its latest validated state
 * @property network the network whose state changed
 * @property validated whether the network is now validated
 */
internal class NetworkValidationJob(
    private val validatedNetworks: LinkedHashMap<Network, Boolean>,
    private val network: Network,
    private val validated: Boolean
) {

    /**
     * Updates the validated-network map. When a network that was not recorded as validated
     * becomes validated, a pending network-monitor job is resumed.
     */
    suspend fun run() {
        // put returns the previous state, or null for a network not seen before.
        val previouslyValidated = validatedNetworks.put(network, validated)
        // Only a change from not validated or unknown to validated acts; repeated validated
        // callbacks do nothing.
        if (validated && previouslyValidated != true) {
            val monitor = SyncGlobals.scheduler
            // The monitor is relaunched only when a job is pending.
            if (monitor.pendingJobId != null) {
                monitor.running = true
                monitor.launchJob()
            }
        }
    }
}
