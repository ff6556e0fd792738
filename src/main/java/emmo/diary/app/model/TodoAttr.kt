/*
 * Start-to-end range with a checked flag, defaulting to zero, zero and false.
 */
package emmo.diary.app.model

data class TodoAttr(var start: Int = 0, var end: Int = 0, var isChecked: Boolean = false)
