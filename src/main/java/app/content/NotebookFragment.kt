/*
 * Places a NotebookEntry's sourceTop-to-sourceBottom slice at top, with header and footer flags.
 */
package app.content

internal data class NotebookFragment(
    val entry: NotebookEntry,
    val sourceTop: Float,
    val sourceBottom: Float,
    val top: Float,
    val header: Boolean,
    val footer: Boolean,
    val footerHeight: Float
)
