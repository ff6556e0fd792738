package app.net.result

import app.content.EmjDetailEntity
import kotlinx.serialization.Serializable

/**
 *
 * Emj 详情 返回
 * */
@Serializable
data class EmjDetailResult(
    val emmoDto: EmjDetailEntity,
    val tippingInfo: TippingInfo? = null
)
