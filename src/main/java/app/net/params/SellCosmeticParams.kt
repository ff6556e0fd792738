/*
 * Serializable holder extending BaseParams with a cosmetic id and a count, both strings.
 */
package app.net.params

import kotlinx.serialization.Serializable

@Serializable
data class SellCosmeticParams(
    val cosmeticId: String,
    val count: String
) : BaseParams()
