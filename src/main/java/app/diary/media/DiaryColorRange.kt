/*
 * Holds a start-end span with an untyped color value.
 */
package app.diary.media

data class DiaryColorRange(
    val start: Int,
    val end: Int,
    val color: Any?,
)
