/*
 * Immutable data holder pairing a weather type number and name with an Int src.
 */
package emmo.diary.app.model

data class WeatherEntity(
    val type: Int,
    val name: String,
    val src: Int
)
