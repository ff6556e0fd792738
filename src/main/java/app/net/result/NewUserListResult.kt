package app.net.result

import kotlinx.serialization.Serializable

/**
 * userList has no default, so input lacking it fails to decode.
 */
@Serializable
internal data class NewUserListResult(
    val userList: UserList,
    ) {
    companion object {

    }
}
