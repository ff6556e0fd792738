/*
 * Serializable color span from start to end, defaulting to black.
 */
package app.content

import kotlinx.serialization.Serializable

@Serializable
data class ForegroundAttr (
    var start:Int= 0,
    var end:Int= 0,
    var color:String = "#000000"
)
