/*
 * Serializable request parameters made of five required strings; none has a default, so callers
 * must supply all five.
 */
package app.net.params

import kotlinx.serialization.Serializable

@Serializable
data class FlowerAddParams(
    val color: String,
    val flowerId: String,
    val pedicelId: String,
    val moodUrl: String,
    val content: String,
) : BaseParams() {
    companion object
}
