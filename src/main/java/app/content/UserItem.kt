package app.content

/**
 * Only user feeds the generated equals, because NotebookItem's fields sit outside the constructor.
 */
data class UserItem(
    val user: User
) : NotebookItem()
