/*
 * A sticker asset located by a remote URL string.
 */
package app.content

data class Remote(val url: String) : StickerAsset
