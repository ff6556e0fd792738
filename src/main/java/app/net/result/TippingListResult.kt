package app.net.result

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so an empty object decodes to no records and zero counts.
 */
@Serializable
data class TippingListResult(
    val records: List<TippingItem> = listOf(),
    val total: Int = 0,
    val current: Int = 0,
    val size: Int = 0,
    val pages: Int = 0
)
