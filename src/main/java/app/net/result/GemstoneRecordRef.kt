package app.net.result

import kotlinx.serialization.Serializable

/**
 * 宝石收入/支出记录项
 */
@Serializable
data class GemstoneRecordRef(
    val orderId: String = "",
    val payChannel: String = "",
)
