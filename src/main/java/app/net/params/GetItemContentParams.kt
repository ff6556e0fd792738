package app.net.params

import kotlinx.serialization.Serializable

/**
 * 道具背包
 *
 * @property userItemId 用户道具id
 */
@Serializable
data class GetItemContentParams(
    val userItemId: String,
) : BaseParams()
