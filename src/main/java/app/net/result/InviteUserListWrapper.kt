package app.net.result

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

/**
 * A missing "list" key decodes to an empty list instead of failing.
 */
@Serializable(with = InviteUserListWrapperSerializer::class)
data class InviteUserListWrapper(
    val list: List<app.content.User> = emptyList()
) {
    /** For the serializer: an unread list stays empty. */
    constructor(seen: Int, list: List<app.content.User>?) : this(list ?: emptyList())

    companion object {
        /** For the serializer, which reads the list serializer at element index 0. */
        val childSerializers: Array<Lazy<KSerializer<*>>?> = arrayOf(lazy { ListSerializer(app.content.User.serializer()) })
    }
}
