package app.sticker

/**
 * The generated equality also compares the list contents and every flag.
 */
data class StickerCategoryModel(
	val key: String,
	// display name
	val name: String,
	// cover icon id
	val cover: Int,
	// bundled resource stickers and/or remote URL stickers
	val list: ArrayList<Any>,
	val requiresVip: Boolean = false,
	val isStoreEntry: Boolean = false,
	val isSortEntry: Boolean = false,
	val iconUrl: String? = null
)
