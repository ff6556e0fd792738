package app.diary.edit

import app.binding.DiaryEditBinding
import app.constants.Constants
import app.diary.ui.PhotoInsertAction
import app.diary.ui.VideoInsertAction
import emmo.diary.app.activity.diary.DiaryEditActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.media.MediaItem

/**
 * Imports multiple images (photos or videos) into the current diary draft.
 * Each item is inserted on the main dispatcher through [PhotoInsertAction] / [VideoInsertAction];
 * the import stops at the first item that could not be inserted.
 * Shows a loading indicator during import.
 *
 * @param items List of selected media items from image picker. May contain nulls.
 */
suspend fun DiaryEditActivity.importImagesJob(items: ArrayList<MediaItem?>) {
    // Raised for the whole import and lowered in finally on every exit, including cancellation.
    pendingRequestCode++
    showLoading()
    try {
        items.forEach { info ->
            Constants.logDebug("选择了图片：$info")
            // Null entries are skipped.
            if (info != null) {
                val uri = info.uri
                // Any MIME type containing "video" is inserted as a video; everything else goes
                // through the photo action.
                if (info.mimeType.contains("video")) {
                    // forEach is inline, so this return leaves the whole function and skips the
                    // remaining items; finally still runs.
                    if (!withContext(
                            Dispatchers.Main.immediate,
                            VideoInsertAction(uri, (viewBinding.value as DiaryEditBinding).diaryView)
                        )
                    ) return
                } else {
                    if (!withContext(
                            Dispatchers.Main.immediate,
                            PhotoInsertAction(uri, (viewBinding.value as DiaryEditBinding).diaryView)
                        )
                    ) return
                }
            }
        }
    } finally {
        pendingRequestCode--
        dismissLoading()
    }
}
