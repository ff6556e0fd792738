/*
 * A serializable BaseParams subclass holding a single linkUserId string, with an empty companion
 * object.
 */
package app.net.params

import kotlinx.serialization.Serializable

@Serializable
data class IgnoreFriendParams(val linkUserId: String) : BaseParams() {

    companion object {
    }
}
