/*
 * Value key whose equality and hash use type, path and christmas together.
 */
package app.diary.media

data class MoodKey(
    val type: Int,
    val path: String,
    val christmas: Boolean,
)
