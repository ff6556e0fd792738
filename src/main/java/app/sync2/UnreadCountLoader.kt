/*
 * Loads stats and, when they are non-null, stores them as the owner's count and refreshes it.
 */
package app.sync2

import analytics.StatsHolder

internal class UnreadCountLoader(
    private val owner: DiaryViewModel
) {
    suspend fun load() {
        val cnt = StatsHolder.loadStats()
        cnt?.let {
            owner.count = it
            owner.refreshCount()
        }
    }
}
