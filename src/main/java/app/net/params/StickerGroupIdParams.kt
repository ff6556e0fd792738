/*
 * Serializable request body that carries a single sticker group id.
 */
package app.net.params

import kotlinx.serialization.Serializable

@Serializable
data class StickerGroupIdParams(val groupId: String) : BaseParams() {
    companion object
}
