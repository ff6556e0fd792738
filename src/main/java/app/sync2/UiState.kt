package app.sync2

import app.net.result.GameWeeklyRank

/** What the weekly rank screen shows: no session, a running load, its error or the loaded rank. */
data class UiState(
    val signedOut: Boolean,
    val loading: Boolean = false,
    val error: String? = null,
    val weeklyRank: GameWeeklyRank? = null,
)
