/*
 * An app event that carries an error message as a string.
 */
package app.diary.media

data class DiarySyncFailed(val error: String) : AppEvent()
