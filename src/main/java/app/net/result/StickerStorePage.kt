/*
 * One page of sticker store groups plus a total, both defaulted.
 */
package app.net.result

import kotlinx.serialization.Serializable

@Serializable
data class StickerStorePage(
    val records: List<StickerStoreGroup> = emptyList(),
    val total: Int = 0
) {
    companion object
}
