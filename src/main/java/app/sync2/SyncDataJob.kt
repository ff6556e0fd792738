package app.sync2

import analytics.StatsHolder

/**
 * Any failure from loadStats reaches the caller.
 */
private suspend fun syncDataJob() {
    StatsHolder.loadStats()
}
