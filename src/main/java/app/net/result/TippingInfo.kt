package app.net.result

import kotlinx.serialization.Serializable

/**
 * 打赏信息
 */
@Serializable
data class TippingInfo(
    val total: Int = 0,
    val tippingList: List<TippingItem> = emptyList(),
)
