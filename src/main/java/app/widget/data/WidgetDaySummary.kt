/*
 * Serializable per-day widget data: a day key, an average score, an entry count and an optional
 * mood image.
 */
package app.widget.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("emmo.diary.app.widget.data.WidgetDaySummary")
data class WidgetDaySummary(
    val dateKey: String = "",
    val averageScore: Double? = null,
    val count: Int = 0,
    val mood: WidgetMoodSource? = null,
)
