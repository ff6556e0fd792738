package app.content

/**
 * Data-class equality compares only letter, never state inherited from LazyInitializer.
 */
data class ContactSectionItem(val letter: String) : LazyInitializer()
