/*
 * Holds a single optional integer, claimed, that defaults to null when absent.
 */
package app.net.result

import kotlinx.serialization.Serializable

@Serializable
data class FirstRechargeRewardStatus(
    val claimed: Int? = null,
)
