package app.net.params

import kotlinx.serialization.Serializable

/**
 * Game leaderboard query params.
 */
@Serializable
data class GameRankParams(
    val gameCode: String,
    val size: Int = 50,
)
