/*
 * Serializable mood image reference; loadWidgetImages skips any with type 0 or a blank path.
 */
package app.widget.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("emmo.diary.app.widget.data.WidgetMoodSource")
data class WidgetMoodSource(
    val type: Int = 0,
    val path: String = "",
)
