package app.net.result

import kotlinx.serialization.Serializable

/**
 * A missing "list" key decodes to an empty list instead of failing.
 */
@Serializable
data class InviteUserListWrapper(
    val list: List<app.content.User> = emptyList()
)
