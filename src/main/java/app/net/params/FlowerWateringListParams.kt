/*
 * Holds a required toUserId, with current defaulting to 1 and size to 20; its serializer comes
 * from the @Serializable annotation itself.
 */
package app.net.params

import kotlinx.serialization.Serializable

@Serializable
data class FlowerWateringListParams(
    val toUserId: String,
    val current: Int = 1,
    val size: Int = 20
): BaseParams() {
    ////////////////////////////////////////////////////////////////////////////
    //// 生成类
    ////////////////////////////////////////////////////////////////////////////
    companion object
}
