package app.content

/**
 * One row of the friend search list: type 1 rows carry the found [user]; other types (the default
 * one included) are header rows without a user.
 */
data class FriendListItem(
    val type: Int = 0,
    val user: User? = null,
)
