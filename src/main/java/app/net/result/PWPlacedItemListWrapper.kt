package app.net.result

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

/** The items of a pal world as the server lists them, with the world itself. */
@Serializable(with = PWPlacedItemListWrapperSerializer::class)
data class PWPlacedItemListWrapper(
    val list: List<PWPlacedItem> = emptyList(),
    val timestampToken: Long = 0L,
    val worldInfo: PWWorld = PWWorld(),
    val otherPlotZerostockItems: List<PWPlacedItem> = emptyList(),
) {
    /** For the serializer: bit i of [seen] tells that element i was read; the others take their defaults. */
    constructor(seen: Int, list: List<PWPlacedItem>?, timestampToken: Long, worldInfo: PWWorld?, otherPlotZerostockItems: List<PWPlacedItem>?) : this(
        if (seen and 1 != 0) list!! else emptyList(),
        timestampToken,
        if (seen and 4 != 0) worldInfo!! else PWWorld(),
        if (seen and 8 != 0) otherPlotZerostockItems!! else emptyList(),
    )

    companion object {
        private val items: Lazy<KSerializer<List<PWPlacedItem>>> = lazy { ListSerializer(PWPlacedItemSerializer) }

        /** For the serializer, which reads the list serializers at element indices 0 and 3. */
        val childSerializers: Array<Lazy<KSerializer<List<PWPlacedItem>>>> = Array(4) { items }
    }
}
