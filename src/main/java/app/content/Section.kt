package app.content

/**
 * Only title feeds the generated equals, because NotebookItem's fields sit outside the
 * constructor.
 */
data class Section(
    val title: String
) : NotebookItem()
