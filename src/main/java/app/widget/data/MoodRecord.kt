/*
 * Holds one diary entry, reduced to the fields the widget snapshot aggregates.
 */
package app.widget.data

internal data class MoodRecord(
    val dateKey: String,
    val score: Int?,
    val isDeleted: Boolean,
    val mood: WidgetMoodSource?,
    val timestamp: Long,
    val recordId: Long,
)
