/*
 * Holds one sticker from the store listing; missing keys decode to empty strings or zero sort, and
 * score defaults to 5.
 */
package app.net.result

import kotlinx.serialization.Serializable

/**
 * 贴纸商店（所有贴纸）
 */
@Serializable
data class StickerStoreItem(
    val id: String = "",
    val imageUrl: String = "",
    val groupId: String = "",
    val sort: Int = 0,
    val name: String = "",
    val score: Int = 5
) {
    override fun toString(): String {
        return "StickerStoreItem(id=$id, imageUrl=$imageUrl, groupId=$groupId, sort=$sort, name=$name, score=$score)"
    }
}
