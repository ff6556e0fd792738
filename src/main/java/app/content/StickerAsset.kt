package app.content

/** A sticker of a category: a bundled image ([StickerImageAsset]) or a remote one ([Remote]). */
sealed interface StickerAsset
