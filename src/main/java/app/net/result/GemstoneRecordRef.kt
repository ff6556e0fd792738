package app.net.result

import kotlinx.serialization.Serializable

/**
 * 宝石收入/支出记录项
 */
@Serializable(with = GemstoneRecordRefSerializer::class)
data class GemstoneRecordRef(
    val orderId: String = "",
    val payChannel: String = "",
) {
    /** For the serializer: unread fields keep their defaults. */
    constructor(seen: Int, orderId: String?, payChannel: String?) : this(orderId ?: "", payChannel ?: "")
}
