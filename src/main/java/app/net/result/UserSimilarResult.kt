package app.net.result

import kotlinx.serialization.Serializable

/**
 * userList has no default, so JSON without it fails to decode.
 */
@Serializable
data class UserSimilarResult(
	val userList: List<GroupMatchResult>
)
