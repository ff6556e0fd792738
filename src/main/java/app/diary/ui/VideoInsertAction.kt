/*
 * Copies a picked video to a file, builds a VideoSpan on the IO dispatcher and inserts it into the
 * editor. It returns false if the view refuses a VIDEO or the copy fails.
 */
package app.diary.ui

import android.net.Uri
import app.diary.media.ConfigLoader
import app.diary.media.MediaType2
import app.diary.media.ResourceMessageException
import app.util.ArrayUtils
import app.view.thumbnail.VideoSpan
import emmo.diary.app.R
import emmo.diary.app.view.DiaryView
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun insertVideo(
    uri: Uri,
    diaryView: DiaryView
): Boolean {
    if (!diaryView.canAddType(MediaType2.VIDEO)) return false
    
    val finalFile = try {
        ConfigLoader.copyToFile(uri)
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        // Uses the message resource carried by ResourceMessageException, or the generic
        // copy-failure string for any other error.
        ArrayUtils.showToast(
            diaryView.context,
            diaryView.context.getString(
                (exception as? ResourceMessageException)?.code ?: R.string.media_host_saf_error_failed_copying_file
            )
        )
        return false
    }
    
    val videoSpan = withContext(Dispatchers.IO) {
        resolveFilePathTask(diaryView, finalFile)
    } as VideoSpan
    
    val query = AppInfo(diaryView, videoSpan, 1)
    if (!diaryView.canAddType(MediaType2.VIDEO)) {
        // The copy already exists at this point, so it is deleted and not left behind when the
        // view refuses.
        finalFile.delete()
        return false
    }
    diaryView.binding.editText.insertMediaRun(videoSpan, query)
    return true
}
