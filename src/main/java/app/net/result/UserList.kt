package app.net.result

import app.content.User
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer

/**
 * records has no default, so decoding input without it fails.
 */
@Serializable(with = UserListSerializer::class)
data class UserList(val records: List<User>) {
    /** For the serializer; fails with a serialization error if records was not read. */
    @Suppress("UNCHECKED_CAST")
    constructor(seen: Int, records: List<*>?) : this(
        (records ?: throw SerializationException("Field 'records' is required for type UserList, but it was missing")) as List<User>
    )

    /** The name the author search reads [records] under. */
    val users: List<User> get() = records

    companion object {
        val childSerializers: Array<Lazy<KSerializer<*>>> = arrayOf(
            lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(User.serializer()) }
        )
    }
}
