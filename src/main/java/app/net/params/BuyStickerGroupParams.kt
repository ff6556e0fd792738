/*
 * Serializable parameter holder with a group id and unlock type string, extending BaseParams.
 */
package app.net.params

import kotlinx.serialization.Serializable

@Serializable
data class BuyStickerGroupParams(
    val groupId: String,
    val unlockType: String
) : BaseParams()
