package app.content

/**
 * Only title feeds the generated equals, because ContactItem's fields sit outside the
 * constructor.
 */
data class Section(
    val title: String
) : ContactItem()
