package app.net.result

import kotlinx.serialization.Serializable

/** A page of the sticker store. */
@Serializable(with = StickerStorePageWrapperSerializer::class)
data class StickerStorePageWrapper(val list: StickerStorePage = StickerStorePage()) {
    /** For the serializer: bit 0 of [seen] tells that list was read. */
    constructor(seen: Int, list: StickerStorePage?) : this(if (seen and 1 != 0) list!! else StickerStorePage())
}
