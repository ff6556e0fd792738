/*
 * Loads a chosen photo as the wallpaper draft of a WallpaperViewModel. It waits for initJob,
 * publishes a busy state through isFirst, decodes the file on Dispatchers.Default, then records
 * the path and photo selection in saved state before swapping the draft.
 */
package app.sync2

import app.ui2.HomeWallpaperManager
import app.ui2.WallpaperStyle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

class WallpaperPhotoLoader(
    private val owner: WallpaperViewModel,
    private val photoPath: String
) {
    suspend fun run() {
        // Waiting here keeps the draft from being changed before initialization has finished.
        owner.initJob.join()
        owner.isFirst = true
        owner.publishDraftState()
        try {
            val bitmap = withContext(Dispatchers.Default, ReadFileCoroutine(photoPath, null) as suspend kotlinx.coroutines.CoroutineScope.() -> android.graphics.Bitmap)
            val savedHandle = owner.savedState
            // The previous draft photo is deleted before the new path replaces it in saved state.
            HomeWallpaperManager.deleteCachedWallpaper(savedHandle.get<String>("wallpaper_draft_photo"))
            savedHandle["wallpaper_draft_photo"] = photoPath
            savedHandle["wallpaper_selection"] = "photo"
            val nextDraft = owner.draft.copy(
                selection = WallpaperStyle.PHOTO,
                photo = bitmap
            )
            owner.draft = nextDraft
        } catch (ex: CancellationException) {
            HomeWallpaperManager.deleteCachedWallpaper(photoPath)
            throw ex
        } catch (ex: Exception) {
            HomeWallpaperManager.deleteCachedWallpaper(photoPath)
            owner.showDefaultMessage()
        } finally {
            // isFirst is cleared and the state republished on every exit, including cancellation.
            owner.isFirst = false
            owner.publishDraftState()
        }
    }
}
