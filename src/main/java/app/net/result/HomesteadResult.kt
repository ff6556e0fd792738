package app.net.result

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.KSerializer
import app.content.User
import kotlinx.serialization.Serializable

/**
 * total is an Int here, while CommentListWrapper holds it as a Long.
 */
@Serializable(with = HomesteadResultSerializer::class)
data class HomesteadResult(
    val records: List<User> = emptyList(),
    val total: Int = 0,
    val current: Int = 0,
    val size: Int = 0,
    val pages: Int = 0
) {
    /** The name the serializer reads [size] under. */
    val size_: Int get() = size

    companion object {
        /** For the serializer, which reads the records serializer at element index 0. */
        val childSerializers: Array<Lazy<KSerializer<List<User>>>> = arrayOf(lazy { ListSerializer(User.serializer()) })
    }
}
