/*
 * Holds a sticker's position, size, image, layering flag, transform, type and url, each with a
 * default, and is encoded only through NetStickerSerializer.
 */
package app.diary.page

import kotlinx.serialization.Serializable

@Serializable(with = NetStickerSerializer::class)
data class NetSticker(
    var centerXPro: Double = 0.0,
    var centerY: Double = 0.0,
    var width: Double = 0.0,
    var height: Double = 0.0,
    var ratio: Double = 0.0,
    var imageName: String = "",
    var isBelow: Boolean = false,
    var transform: NetTransform = NetTransform(),
    var type: Int = 0,
    var url: String = "",
)
