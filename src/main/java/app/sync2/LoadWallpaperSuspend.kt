/*
 * Loads the initial home wallpaper state and logs ordinary failures. It then collects the
 * wallpaper state flow into an EventCollector.
 */
package app.sync2

import app.constants.Constants
import app.ui2.HomeWallpaperManager
import kotlinx.coroutines.CancellationException

suspend fun loadWallpaper(viewState: DiaryViewModel) {
    try {
        HomeWallpaperManager.loadInitialState()
    } catch (e: CancellationException) {
        // Cancellation passes through instead of being logged as a failure.
        throw e
    } catch (e: Exception) {
        Constants.cache.d("Unable to load home wallpaper: " + e.message)
    }
    HomeWallpaperManager.state.collect(EventCollector(viewState, 0))
}
