package app.net.result

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

/** The stickers of one store pack. */
@Serializable(with = StickerStoreItemsWrapperSerializer::class)
data class StickerStoreItemsWrapper(val list: List<StickerStoreItem> = emptyList()) {
    /** For the serializer: bit 0 of [seen] tells that list was read. */
    constructor(seen: Int, list: List<StickerStoreItem>?) : this(if (seen and 1 != 0) list!! else emptyList())

    companion object {
        val childSerializers: Array<Lazy<KSerializer<*>>> = arrayOf(lazy { ListSerializer(StickerStoreItem.serializer()) })
    }
}
