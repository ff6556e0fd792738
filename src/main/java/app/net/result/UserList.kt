package app.net.result

import app.content.User
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

/**
 * records has no default, so decoding input without it fails.
 */
@Serializable(with = UserListSerializer::class)
data class UserList(val records: List<User>) {
    /** For the serializer, which has checked that records was read. */
    @Suppress("UNCHECKED_CAST")
    constructor(seen: Int, records: List<*>?) : this(records as List<User>)

    /** The name the author search reads [records] under. */
    val users: List<User> get() = records

    companion object {
        val childSerializers: Array<Lazy<KSerializer<*>>> = arrayOf(
            lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(User.serializer()) }
        )
    }
}
