/*
 * Serializable check-box state; every field defaults, so absent keys decode as false or zero.
 */
package app.diary.page

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("emmo.diary.app.entity.net.sync.DiarySyncModels.NetCheckBox")
data class NetCheckBox(
    var isDone: Boolean = false,
    var length: Int = 0,
    var location: Int = 0,
)
