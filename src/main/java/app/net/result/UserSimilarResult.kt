package app.net.result

import app.content.User
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

/**
 * userList has no default, so JSON without it fails to decode.
 */
@Serializable
data class UserSimilarResult(
	val userList: List<User>
) {
	companion object {
		/** Element serializers by index, built on first use, for UserSimilarResultSerializer. */
		val childSerializers = arrayOf(lazy { ListSerializer(User.serializer()) })
	}
}
