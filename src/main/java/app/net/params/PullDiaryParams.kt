/*
 * Sync pull parameters whose defaults are evaluated each time an instance is built without them.
 * The defaults are the current user id, an empty cursor, a limit of 30, and a device id kept in
 * user storage.
 */
package app.net.params

import kotlinx.serialization.Serializable
import java.util.UUID
import app.AppBootstrap

@Serializable
data class PullDiaryParams(
    val userId: String = AppBootstrap.getCurrentUid(),
    val querySyncCursor: String = "",
    val limit: Int = 30,
    val lastModifiedBy: String = deviceIdentifier()
) {

    companion object {
        // Per-install identifier, generated and stored on first use
        private fun deviceIdentifier(): String {
            val key = "sync_device_identifier"
            var deviceId = AppBootstrap.getUserString(key)
            // An empty stored value means no id has been saved yet. The new random UUID is stored
            // so later calls return the same string.
            if (deviceId.isEmpty()) {
                deviceId = UUID.randomUUID().toString()
                AppBootstrap.putUserString(key, deviceId)
            }
            return deviceId
        }
    }
}
