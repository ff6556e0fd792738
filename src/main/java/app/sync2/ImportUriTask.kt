/*
 * Copies the picked image to a temporary file and imports it, both on IO, then stores the returned
 * url in the live value matching the kind.
 */
package app.sync2

import android.net.Uri
import app.AppBootstrap
import emmo.diary.app.R
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Does the actual copy and import off the main thread. */
internal suspend fun SocialViewModel.importUriTask(kind: MediaSourceKind, uri: Uri) {
    var tempFile: File? = null
    try {
        tempFile = withContext(Dispatchers.IO) {
            PromoImageCopier(uri)
        }

        val importResult = withContext(Dispatchers.IO) {
            CreatePromotionFileSuspend(tempFile)
        }
        // Returning here still runs finally, which deletes the temp file and clears selectedUri.
        if (!ensureLoggedIn()) return
        if (importResult.success && !importResult.url.isBlank()) {
            when (kind) {
                MediaSourceKind.PROFILE_PICTURE -> profilePictureUrlLive.value = importResult.url
                MediaSourceKind.DIARY_ENTRY     -> pictureUrlLive.value = importResult.url
            }
        } else {
            postError(
                AppBootstrap.application.getString(R.string.failed_to_save_image_to_storage)
            )
        }
    } catch (ce: CancellationException) {
        throw ce
    } catch (ex: Exception) {
        postError(AppBootstrap.application.getString(R.string.failed_to_save_image_to_storage))
    } finally {
        tempFile?.delete()
        selectedUri.value = null
    }
}
