package app.content

/**
 * Data-class equality compares only letter, never state inherited from ContactItem.
 */
data class ContactSectionItem(val letter: String) : ContactItem()
