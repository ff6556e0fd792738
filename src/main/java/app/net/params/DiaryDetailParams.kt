/*
 * A serializable BaseParams subclass that carries a single serverId string and has an empty
 * companion object.
 */
package app.net.params

import kotlinx.serialization.Serializable

@Serializable
data class DiaryDetailParams(
    val serverId: String
): BaseParams() {
    companion object
}
