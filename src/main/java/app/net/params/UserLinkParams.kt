/*
 * Request body with an Int isLink and a linkUserId, plus the inherited base fields.
 */
package app.net.params

import kotlinx.serialization.Serializable

@Serializable
data class UserLinkParams(
    val isLink: Int,
    val linkUserId: String,
) : BaseParams()
