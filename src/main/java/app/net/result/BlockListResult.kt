package app.net.result

import app.content.User
import kotlinx.serialization.Serializable

/**
 * blockList has no default, so decoding fails when the key is absent.
 */
@Serializable
data class BlockListResult(
    val blockList: List<User>,
)
