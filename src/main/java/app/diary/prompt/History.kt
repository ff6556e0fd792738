/*
 * Stored prompt state; loadHistory fills it from saved JSON fields.
 */
package app.diary.prompt

internal data class History(
    val day: String = "",
    val promptID: String? = null,
    val lastQuestionAt: Long? = null,
    val recentIDs: List<String> = emptyList(),
)
