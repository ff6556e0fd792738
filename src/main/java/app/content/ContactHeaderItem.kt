package app.content

/**
 * No value of type Nothing exists, so newFriendList can only ever be empty.
 */
data class ContactHeaderItem(val title: String = "", val newFriendList: List<Nothing> = emptyList()) : ContactItem() {
    /** The recent contacts the list's header shows as avatars. */
    var contacts: List<User> = emptyList()

    constructor(contacts: List<User>, @Suppress("UNUSED_PARAMETER") position: Int) : this() {
        this.contacts = contacts
    }
}
