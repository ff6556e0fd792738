package app.net.result

import kotlinx.serialization.Serializable

/** 周榜 */
@Serializable
data class GameWeeklyRank(
    val gameCode: String = "",
    val weekStart: String = "",
    val nextRefreshAt: Long = 0L,
    val timeZone: String = "Asia/Shanghai",
    val myRecord: GameRankRecord? = null,
    val records: List<GameRankRecord> = emptyList()
) {
    /** When this week's rank ends (the next refresh time). */
    val endTime: Long get() = nextRefreshAt
    val schedule: Long get() = nextRefreshAt
}
