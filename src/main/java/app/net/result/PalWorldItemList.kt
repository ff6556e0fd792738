package app.net.result

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.JsonElement

/** A page of world items of the store. */
@Serializable(with = PalWorldItemListSerializer::class)
data class PalWorldItemList(
    val records: List<PalWorldItem> = listOf(),
    val countId: String? = null,
    val current: Int = 0,
    val maxLimit: String? = null,
    val optimizeCountSql: Boolean = false,
    val orders: List<JsonElement> = listOf(),
    val pages: Int = 0,
    val searchCount: Boolean = false,
    val size: Int = 0,
    val total: Int = 0,
) {
    /** For the serializer: bits 0 and 5 of [seen] tell that records and orders were read. */
    @Suppress("UNCHECKED_CAST")
    constructor(
        seen: Int, records: List<Any>?, countId: String?, current: Int, maxLimit: String?, optimizeCountSql: Boolean,
        orders: List<Any>?, pages: Int, searchCount: Boolean, size: Int, total: Int,
    ) : this(
        if (seen and 1 != 0) records as List<PalWorldItem> else listOf(), countId, current, maxLimit, optimizeCountSql,
        if (seen and 0x20 != 0) orders as List<JsonElement> else listOf(), pages, searchCount, size, total,
    )

    companion object {
        @Suppress("UNCHECKED_CAST")
        private val items = lazy { ListSerializer(PalWorldItem.serializer()) as KSerializer<List<Any>> }
        @Suppress("UNCHECKED_CAST")
        private val orderList = lazy { ListSerializer(JsonElement.serializer()) as KSerializer<List<Any>> }

        /** For the serializer, which reads the list serializers at element indices 0 and 5. */
        val childSerializers: Array<Lazy<KSerializer<List<Any>>>> = Array(6) { if (it == 5) orderList else items }
    }
}
