/*
 * Serializable colour span with a hex string; absent keys decode to empty or zero.
 */
package app.diary.page

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("emmo.diary.app.entity.net.sync.DiarySyncModels.NetColorSpan")
data class NetColorSpan(
    var colorHexString: String = "",
    var length: Int = 0,
    var location: Int = 0,
)
