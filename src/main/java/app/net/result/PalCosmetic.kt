/*
 * Describes one cosmetic item with every field nullable, and works out its image, rarity and
 * category from the raw strings. findCategory and findRarity match the type and rarity codes
 * against the enum entries. displayImage uses the category to decide which of its two image fields
 * comes first.
 */
package app.net.result

import kotlinx.serialization.Serializable

@Serializable(with = PalCosmeticSerializer::class)
data class PalCosmetic(
    val id: String? = null,
    val type: String? = null,
    val name: String? = null,
    val desc: String? = null,
    val rarity: String? = null,
    val count: Int? = null,
    val imageURL: String? = null,
    val coverURL: String? = null,
    val colorType: String? = null,
    val productId: String? = null,
    val imageName: String? = null,
    val avgCrystalPrice: Int? = null,
    val species: String? = null,
    val status: String? = null,
    val createBy: String? = null,
    val createTime: String? = null,
    val updateBy: String? = null,
    val updateTime: String? = null,
    val remark: String? = null,
) {
    /** For the serializer; every field defaults to null, so [seen] changes nothing. */
    constructor(
        seen: Int, id: String?, type: String?, name: String?, desc: String?, rarity: String?, count: Int?, imageURL: String?,
        coverURL: String?, colorType: String?, productId: String?, imageName: String?, avgCrystalPrice: Int?, species: String?,
        status: String?, createBy: String?, createTime: String?, updateBy: String?, updateTime: String?, remark: String?,
    ) : this(id, type, name, desc, rarity, count, imageURL, coverURL, colorType, productId, imageName, avgCrystalPrice,
        species, status, createBy, createTime, updateBy, updateTime, remark)



    /**
     * Builds an item with an empty id, type "accessory" and only a name; all other fields stay
     * null.
     */
    constructor(name: String?) : this(id = "", type = "accessory", name = name)

    fun displayImage(): String? {
        val category = findCategory()

        // A type that matches no category gives null here and takes the image-first branch. In
        // either branch the other URL is the fallback when the first one is null.
        return if (category == CosmeticCategory.ACCESSORY) {
            coverURL ?: imageURL
        } else {
            imageURL ?: coverURL
        }
    }

    fun findRarity(): CosmeticRarity? {
        return CosmeticRarity.entries.find { it.code == rarity }
    }

    fun findCategory(): CosmeticCategory? {
        return CosmeticCategory.entries.find { it.code == type }
    }
}
