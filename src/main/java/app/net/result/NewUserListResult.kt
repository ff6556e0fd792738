package app.net.result

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException

/**
 * userList has no default, so input lacking it fails to decode.
 */
@Serializable(with = NewUserListResultSerializer::class)
data class NewUserListResult(
    val userList: UserList,
    ) {
    /** For the serializer; fails with a serialization error if userList was not read. */
    constructor(seen: Int, userList: UserList?) : this(
        userList ?: throw SerializationException("Field 'userList' is required for type NewUserListResult, but it was missing")
    )


    companion object {

    }
}
