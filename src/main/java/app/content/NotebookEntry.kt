/*
 * Internal record of one notebook entry's content and measured layout: tiles, Float break
 * positions and heights, and Long text breaks. The plain break and height fields default to breaks
 * and textHeight, so they differ only when passed explicitly.
 */
package app.content

import java.io.File

internal data class NotebookEntry(
    val date: Long,
    val created: Long,
    val weather: String,
    val location: String,
    val expression: File?,
    val tiles: List<NotebookTile>,
    val breaks: List<Float>,
    val height: Float,
    val textHeight: Float,
    val mood: String,
    val index: Int,
    val metadata: String = "",
    val metadataHeight: Float? = null,
    val contentOffset: Float,
    val textBreaks: List<Long>,
    /** Breaks and text height measured without stickers, used when stickers are hidden. */
    val plainLineBreaks: List<Float> = breaks,
    val plainTextHeight: Float = textHeight,
    val caption: String = "",
)
