package app.net.result

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so any field missing from the response decodes to that default.
 */
@Serializable
data class GemstoneProduct(
    val id: String = "",
    val status: Int = 0,
    val title: String = "",
    val desc: String = "",
    val coverUrl: String = "",
    val coverName: String = "",
    val originalPrice: String? = null,
    val discountPrice: String? = null,
    val discount: String? = null,
    val gemCount: Int = 0, // 宝石数量
    val ios_productId: String? = null,
    val android_productId: String? = null,
    val storeDisplayPrice: String? = null
)
