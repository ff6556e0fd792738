/*
 * Serializable widget text with its update time; defaults fill any keys missing on decode.
 */
package app.widget.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("emmo.diary.app.widget.data.WidgetSentence")
data class WidgetSentence(val text: String = "", val updatedAt: Long = 0)
