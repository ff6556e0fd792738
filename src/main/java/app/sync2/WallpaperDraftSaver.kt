/*
 * Applies the draft wallpaper, then deletes and forgets its cached draft photo. Failures show a
 * message, and cancellation is rethrown.
 */
package app.sync2

import app.ui2.HomeWallpaperManager
import app.AppBootstrap
import emmo.diary.app.R
import java.util.concurrent.CancellationException

class WallpaperDraftSaver(private val viewModel: WallpaperViewModel) {
    suspend fun run() {
        val savedState = viewModel.savedState

        try {
            try {
                HomeWallpaperManager.applyWallpaper(viewModel.draft)
                // Deletion comes after applying, so a failed apply keeps the cached photo and its
                // saved-state key.
                HomeWallpaperManager.deleteCachedWallpaper(savedState.get<Any>("wallpaper_draft_photo") as String?)
                savedState.remove<Any>("wallpaper_draft_photo")
                viewModel.loading.value = true
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                viewModel.showMessage(AppBootstrap.getApplication().getString(R.string.wallpaper_save_failed_msg))
            }
        } finally {
            viewModel.isFirst = false
            // Runs on success, failure and cancellation alike.
            viewModel.publishDraftState()
        }
    }
}
