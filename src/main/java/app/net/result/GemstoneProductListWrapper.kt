package app.net.result

import kotlinx.serialization.SerialName
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

/**
 * Both fields have defaults, so a response missing either key still decodes.
 */
@Serializable(with = GemstoneProductListWrapperSerializer::class)
data class GemstoneProductListWrapper(
  @SerialName("DiyCapsuleList")
  val list: List<GemstoneProduct> = emptyList(),
  @SerialName("RechargeText")
  val subtitle: String = ""
) {
    /** For the serializer: unread fields keep their defaults. */
    @Suppress("UNCHECKED_CAST")
    constructor(seen: Int, subtitle: String?, list: List<*>?) : this((list as List<GemstoneProduct>?) ?: emptyList(), subtitle ?: "")

    companion object {
        /** For the serializer, which reads the list serializer at element index 0. */
        val childSerializers: Array<Lazy<KSerializer<List<GemstoneProduct>>>> = arrayOf(lazy { ListSerializer(GemstoneProduct.serializer()) })
    }
}
