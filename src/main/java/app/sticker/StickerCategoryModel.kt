package app.sticker

import com.flyco.tablayout.listener.CustomTabEntity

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
) : CustomTabEntity {
	// A category tab shows its name over its cover icon, the same icon whether selected or not.
	override fun getTabTitle(): String = name
	override fun getTabSelectedIcon(): Int = cover
	override fun getTabUnselectedIcon(): Int = cover
}
