package app.net.result

import kotlinx.serialization.Serializable

/** A score the user reached in a mini game. */
@Serializable(with = GameRecordSerializer::class)
data class GameRecord(
    val id: String = "",
    val gameCode: String = "",
    val score: Long = 0L,
    val weekStart: String = "",
    val createdAt: Long = 0L,
) {
    /** For the serializer: bit i of [seen] tells that element i (id, gameCode, score, weekStart, createdAt) was read. */
    constructor(seen: Int, score: Long, createdAt: Long, id: String?, gameCode: String?, weekStart: String?) : this(
        if (seen and 1 != 0) id!! else "",
        if (seen and 2 != 0) gameCode!! else "",
        score,
        if (seen and 8 != 0) weekStart!! else "",
        createdAt,
    )
}
