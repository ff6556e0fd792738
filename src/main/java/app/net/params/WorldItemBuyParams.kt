/*
 * Request body for buying count units of an item; worldId is optional and defaults to null.
 */
package app.net.params

import kotlinx.serialization.Serializable

@Serializable
data class WorldItemBuyParams(
    /**
     * 解锁类型
     */
    val unlockType: String,
    /**
     * 景点id
     */
    val itemId: String,
    /**
     * 购买数量
     */
    val count: Int,
    /**
     * 彩蛋id
     */
    val worldId: String? = null,
    ) : BaseParams()
