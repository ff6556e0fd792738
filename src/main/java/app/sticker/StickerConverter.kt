package app.sticker

import app.diary.page.NetSticker
import app.diary.page.StickerNameMap
import org.json.JSONArray
import org.json.JSONObject

/**
 * Converts network stickers to the JSON kept in a diary's sticker column.
 */
object StickerConverter {
    /**
     * The stickers in the local form DiaryView reads (centre, a–d, tx, ty, fit size, index), the
     * inverse of DiaryPageBuilder's: a built-in sticker (category 1) is type 0 with its mipmap name
     * as path, any other a picture (type 1) at its remote_path. An empty list gives "".
     */
    @JvmStatic
    fun stickersToJson(stickers: List<NetSticker>): String =
        if (stickers.isEmpty()) "" else JSONArray(stickers.mapIndexed { index, sticker ->
            val transform = sticker.transform
            JSONObject().put("centerXPro", sticker.centerXPro).put("centerY", sticker.centerY)
                .put("a", transform.a).put("b", transform.b).put("c", transform.c).put("d", transform.d)
                .put("tx", transform.tx).put("ty", transform.ty).put("ratio", sticker.ratio)
                .put("fit_width", sticker.width).put("fit_height", sticker.height).put("index", index)
                .apply {
                    if (sticker.type == 1) {
                        put("type", 0).put("path", StickerNameMap.nameById[sticker.imageName] ?: sticker.imageName)
                    } else {
                        put("type", 1).put("remote_path", sticker.url)
                    }
                }
        }).toString()
}
