/*
 * Serializable draft holding an optional pack id, an outline name and color, and stroke JSON.
 */
package app.diary.media

import kotlinx.serialization.Serializable

@Serializable
data class EmjDraftData(
    val packId: String? = null,
    val outlineName: String = "OUTLINE_1",
    val outlineColor: String = "#FED55D",
    val strokeJson: String = "",
)
