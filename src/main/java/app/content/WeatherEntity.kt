/*
 * A serializable weather record of type, name and src with an empty companion object.
 */
package app.content

import kotlinx.serialization.Serializable

@Serializable
data class WeatherEntity(
    val type: Int,
    val name: String,
    val src: Int
){
    companion object
}
