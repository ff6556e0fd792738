package app.content

/** A bundled sticker, by its drawable/mipmap resource id. */
data class StickerImageAsset(val resId: Int) : StickerAsset
