/*
 * Holds one gemstone store product read from the network, with every property defaulted so partial
 * input still builds an object. It is serialized through GemstoneProductSerializer rather than a
 * plugin-generated serializer. The secondary constructor and the camel-case getters are what that
 * serializer uses to build the object and to read the two snake-case store id properties.
 */
package app.net.result

import kotlinx.serialization.Serializable

/**
 * The secondary constructor turns a null id, title, desc, coverUrl or coverName into an empty
 * string; equals, hashCode and copy cover the thirteen primary properties only, never the two
 * getters.
 */
@Serializable(with = GemstoneProductSerializer::class)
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
) {
    /** For the serializer: unread fields keep their defaults. */
    constructor(
        seen: Int, id: String?, status: Int, title: String?, desc: String?, coverUrl: String?, coverName: String?,
        originalPrice: String?, discountPrice: String?, discount: String?, gemCount: Int, iosProductId: String?,
        androidProductId: String?, storeDisplayPrice: String?,
    ) : this(id ?: "", status, title ?: "", desc ?: "", coverUrl ?: "", coverName ?: "", originalPrice, discountPrice,
        discount, gemCount, iosProductId, androidProductId, storeDisplayPrice)

    /** The names the serializer and the purchase code read the store product ids under. */
    val iosProductId: String? get() = ios_productId
    val androidProductId: String? get() = android_productId
}
