/*
 * Holds one date, numeric type and path as immutable values.
 */
package app.sync2

data class OverviewEmotion(
    val date: Long,
    val type: Int,
    val path: String,
)
