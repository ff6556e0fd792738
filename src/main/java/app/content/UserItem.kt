package app.content

/**
 * Only user feeds the generated equals, because ContactItem's fields sit outside the constructor.
 */
data class UserItem(
    val user: User
) : ContactItem()
