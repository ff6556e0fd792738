/*
 * Builds the wallpaper editing draft by layering saved instance state over the current
 * HomeWallpaperManager state. Each saved key that is present overrides the manager's value, and a
 * saved photo path that fails to decode is removed. In every case isFirst is cleared and
 * publishDraftState runs, so a publish happens even after an error, when the draft has not been
 * replaced.
 */
package app.sync2

import android.graphics.Bitmap
import app.AppBootstrap
import coroutines.CoroutineLauncher
import app.media.format.MediaFormatHelper
import app.ui2.HomeWallpaperManager
import app.ui2.HomeWallpaperState
import app.ui2.WallpaperStyle
import emmo.diary.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

internal class WallpaperLoader(private val owner: WallpaperViewModel) {
    suspend fun load() {
        val savedState = owner.savedState
        try {
            val manager = HomeWallpaperManager
            // The initial state must be loaded before state.value is read, otherwise the fallbacks
            // below would use unloaded values.
            manager.loadInitialState()
            var state = HomeWallpaperManager.state.value

            val photoPath = savedState.get<String>("wallpaper_draft_photo")
            // The saved photo path is decoded on the IO dispatcher.
            var savedPhoto: Bitmap? = withContext(
                Dispatchers.IO, BitmapDecodeCoroutine(photoPath, null) as suspend CoroutineScope.() -> Bitmap?
            )
            // A path that no longer decodes is dropped from saved state, so later restores do not
            // try it again.
            if (photoPath != null && savedPhoto == null) {
                savedState.remove<String>("wallpaper_draft_photo")
            }

            var selection = savedState.get<String>("wallpaper_selection")
            var selectedStyle = if (selection != null)
                MediaFormatHelper.findFormatByMimeType(selection)
            else state.selection

            // A PHOTO style with no photo from either saved state or the manager falls back to
            // DEFAULT.
            if (selectedStyle == WallpaperStyle.PHOTO && savedPhoto == null && state.photo == null) {
                selectedStyle = WallpaperStyle.DEFAULT
            }

            val buttonGlow = savedState.get<Boolean>("wallpaper_glow") ?: state.buttonGlow
            // The decoded saved photo wins over the manager's photo.
            val draft = HomeWallpaperState(selectedStyle, savedPhoto ?: state.photo, buttonGlow)
            owner.draft = draft
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Exception) {
            // On failure a message is shown and owner.draft is not assigned.
            owner.showMessage(AppBootstrap.getApplication().getString(R.string.error_note_location_denied))
        } finally {
            owner.isFirst = false
            owner.publishDraftState()
        }
    }
}
