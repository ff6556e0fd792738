/*
 * Serializable holder of one game code string, without a BaseParams supertype.
 */
package app.net.params

import kotlinx.serialization.Serializable

@Serializable
data class GameBestScoreParams(
    val gameCode: String
)
