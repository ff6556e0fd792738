/*
 * Bundles the widget's whole display state into one serializable record: today's summary,
 * day-summary lists for week, month and the recent seven days, an optional memory, and a sentence.
 */
package app.widget.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("emmo.diary.app.widget.data.WidgetSnapshot")
data class WidgetSnapshot(
    val version: Int = 3,
    val ownerUserId: String = "",
    val generatedAt: Long = 0L,
    val timeZoneId: String = "",
    val today: WidgetDaySummary = WidgetDaySummary(),
    val week: List<WidgetDaySummary> = emptyList(),
    val month: List<WidgetDaySummary> = emptyList(),
    val recentSeven: List<WidgetDaySummary> = emptyList(),
    val memory: WidgetMemory? = null,
    val sentence: WidgetSentence = WidgetSentence(),
)
