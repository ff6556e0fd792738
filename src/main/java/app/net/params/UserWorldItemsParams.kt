package app.net.params

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The explicit serial name stays the same even if this class changes package.
 */
@Serializable
@SerialName("emmo.diary.app.entity.net.params.UserWorldItemsParams")
data class UserWorldItemsParams(
    val herUserId: String?,
    // Written only when not null, even if defaults are encoded
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    val worldId: String? = null
) : BaseParams()
