package app.net.result

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so an empty object decodes to no records and zero counts.
 */
@Serializable(with = TippingListResultSerializer::class)
data class TippingListResult(
    val records: List<TippingItem> = listOf(),
    val total: Int = 0,
    val current: Int = 0,
    val size: Int = 0,
    val pages: Int = 0
) {
    /** For the serializer: unread fields keep their defaults. */
    @Suppress("UNCHECKED_CAST")
    constructor(seen: Int, records: List<*>?, total: Int, current: Int, size: Int, pages: Int) :
        this((records as List<TippingItem>?) ?: listOf(), total, current, size, pages)

    companion object {
        /** For the serializer, which reads the records serializer at element index 0. */
        val childSerializers: Array<Lazy<KSerializer<List<TippingItem>>>> = arrayOf(lazy { ListSerializer(TippingItem.serializer()) })
    }
}
