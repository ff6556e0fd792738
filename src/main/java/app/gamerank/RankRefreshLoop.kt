package app.gamerank

import emmo.diary.app.activity.game.GameRankActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * The rank screen's clock, run in its lifecycle scope: each minute the countdown moves on, and once
 * the week's rank has ended it is loaded again.
 */
@Suppress("UNUSED_PARAMETER")
fun RankRefreshLoop(activity: GameRankActivity, unused: Any?): suspend CoroutineScope.() -> Unit = {
    while (isActive) {
        delay(60_000)
        activity.rankAdapter?.refresh()
        val end = activity.viewModel.rankState.value?.weeklyRank?.endTime ?: 0L
        if (end > 0L && System.currentTimeMillis() >= end) activity.viewModel.refreshRank()
    }
}
