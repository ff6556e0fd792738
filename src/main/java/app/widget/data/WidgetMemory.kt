/*
 * Serializable link from a widget to a record, carrying its day summary and title.
 */
package app.widget.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("emmo.diary.app.widget.data.WidgetMemory")
data class WidgetMemory(
    val day: WidgetDaySummary,
    val recordId: Long,
    val title: String = "",
)
