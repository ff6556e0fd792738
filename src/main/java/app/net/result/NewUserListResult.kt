package app.net.result

import kotlinx.serialization.Serializable

/**
 * userList has no default, so input lacking it fails to decode.
 */
@Serializable(with = NewUserListResultSerializer::class)
data class NewUserListResult(
    val userList: UserList,
    ) {
    /** For the serializer, which has checked that userList was read. */
    constructor(seen: Int, userList: UserList?) : this(userList!!)


    companion object {

    }
}
