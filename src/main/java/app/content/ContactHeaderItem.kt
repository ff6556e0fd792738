package app.content

/**
 * No value of type Nothing exists, so newFriendList can only ever be empty.
 */
data class ContactHeaderItem(val title: String = "", val newFriendList: List<Nothing> = emptyList()) : ContactItem()
