/*
 * Serializable game code and Long score, not derived from BaseParams.
 */
package app.net.params

import kotlinx.serialization.Serializable

@Serializable
data class GameRecordParams(
    val gameCode: String,
    val score: Long
) {
    companion object
}
