package app.net.result

import kotlinx.serialization.Serializable

/**
 * When width or height is absent from the input, it decodes as 60.0.
 */
@Serializable
data class PalWorldItem(
    val id: String = "" ,
    val cateType: PWItemCategory = PWItemCategory(0),
    val name: String = "",
    val imageUrl: String? = null,
    val assetsUrl: String? = null,
    val routeUrl: String? = null,
    val width: Double = 60.0,
    val height: Double = 60.0,
    val unlockoptionJSON: String? = null,
    val unlockOptions: List<PWUnlockOption> = listOf(),
    val actionType: String? = null,
    val tag: String? = null,
) {
    /**
     * Case-sensitive. Any other actionType, including null or "TEXT", maps to NORMAL rather than
     * failing.
     */
    val actionTypeValue: ActionType
        get() {
            return when (this.actionType) {
                "text" -> ActionType.TEXT
                "url" -> ActionType.URL
                else -> ActionType.NORMAL
            }
        }
}
