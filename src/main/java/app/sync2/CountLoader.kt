package app.sync2

import analytics.StatsHolder

/**
 * Loads the count and publishes it when one is available.
 */
internal class CountLoader(private val owner: HomeViewModel) {
    suspend fun run() {
        val count = StatsHolder.loadStats()
        // A null count keeps the previously published value.
        if (count != null) {
            this.owner.mutableLoading.value = count
        }
    }
}
