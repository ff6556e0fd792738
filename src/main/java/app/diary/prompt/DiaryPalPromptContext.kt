/*
 * Editor state a prompt is chosen for: mode, mood, perspective.
 */
package app.diary.prompt

internal data class DiaryPalPromptContext(
    val mode: String,
    val mood: String,
    val perspective: String,
)
