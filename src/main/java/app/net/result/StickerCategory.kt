package app.net.result

/** The two sticker stores: mood stickers and diary stickers. */
enum class StickerCategory { MOOD, DIARY }
