package app.net.result

import kotlinx.serialization.Serializable

/** The user's best score in a mini game, null when there is none yet. */
@Serializable(with = GameBestScoreSerializer::class)
data class GameBestScore(val gameCode: String = "", val bestScore: Long? = null, val achievedAt: Long? = null) {
    /** For the serializer: bit 0 of [seen] tells that gameCode was read. */
    constructor(seen: Int, gameCode: String?, bestScore: Long?, achievedAt: Long?) :
        this(if (seen and 1 != 0) gameCode!! else "", bestScore, achievedAt)
}
