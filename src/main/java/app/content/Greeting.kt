/*
 * Serializable greeting holding content and note text, both defaulting to empty strings.
 */
package app.content

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("emmo.diary.app.entity.Greeting")
data class Greeting (
   var content:String = "",
   var note:String = ""
)
