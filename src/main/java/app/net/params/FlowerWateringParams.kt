/*
 * Request body with a target user id and a CurrencyType unlockType, plus the inherited base
 * fields.
 */
package app.net.params

import app.net.result.CurrencyType
import kotlinx.serialization.Serializable

@Serializable
data class FlowerWateringParams(
    val toUserId: String,
    val unlockType: CurrencyType,
) : BaseParams()
