package app.net.result

import kotlinx.serialization.Serializable

/**
 * Missing keys decode to the defaults, so an absent cateType becomes "scene".
 */
@Serializable(with = PWItemCategorySerializer::class)
data class PWItemCategory(
    val id: String = "",
    val cateType: String = "scene",
    val displayName: String = ""
) {
    /** For the serializer: unread fields keep their defaults. */
    constructor(seen: Int, categoryId: String?, categoryType: String?, displayName: String?) :
        this(categoryId ?: "", categoryType ?: "scene", displayName ?: "")

    /** The names the serializer reads [id] and [cateType] under. */
    val categoryId: String get() = id
    val categoryType: String get() = cateType
}
