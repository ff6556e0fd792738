package app.net.result

import kotlinx.serialization.Serializable

/**
 * Missing keys decode to the defaults, so an absent cateType becomes "scene".
 */
@Serializable
data class PWItemCategory(
    val id: String = "",
    val cateType: String = "scene",
    val displayName: String = ""
)
