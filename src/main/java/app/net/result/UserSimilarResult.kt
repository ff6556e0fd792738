package app.net.result

import app.content.User
import kotlinx.serialization.Serializable

/**
 * userList has no default, so JSON without it fails to decode.
 */
@Serializable
data class UserSimilarResult(
	val userList: List<User>
)
