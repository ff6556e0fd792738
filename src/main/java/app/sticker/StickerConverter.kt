package app.sticker

import app.AppBootstrap
import app.diary.page.NetSticker
import kotlinx.serialization.builtins.ListSerializer

/**
 * Converts network stickers to the JSON kept in a diary's sticker column.
 */
object StickerConverter {
    /** The stickers as a JSON array; an empty list gives "". */
    @JvmStatic
    fun stickersToJson(stickers: List<NetSticker>): String =
        if (stickers.isEmpty()) "" else AppBootstrap.jsonCodec.encodeToString(ListSerializer(NetSticker.serializer()), stickers)
}
