package app.sync2

import app.net.result.GameWeeklyRank

/** What the game rank screen shows: the loaded weekly rank, and whether it is loading, failed or closed. */
data class GameRankState(
    val rank: GameWeeklyRank? = null,
    val loading: Boolean = false,
    val errorMessage: String? = null,
    val unavailable: Boolean = false,
    val isGuest: Boolean = false,
) {
    val weeklyRank: GameWeeklyRank? get() = rank
}
