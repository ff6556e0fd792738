/*
 * Wraps one User so it can stand as a ContactItem.
 */
package app.content

data class ContactUserItem(val user: User) : ContactItem()
