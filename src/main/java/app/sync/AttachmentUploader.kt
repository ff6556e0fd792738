/*
 * Uploads one local file to a COS path under a shared semaphore, checking the session before and
 * after the transfer. A result counts as success only when the uploader reports success and
 * returns an HTTP URL; that URL is then stored in uploadedUrls, keyed by local path. Other
 * outcomes are written to the sync error log on the IO dispatcher and, when an exception exists,
 * kept in failedUploads. Cancellation and session errors are rethrown to the caller.
 */
package app.sync

import app.constants.Constants
import app.diary.media.CosUploader
import app.diary.media.DiaryUtils
import app.diary.media.SessionGuard
import app.diary.media.SessionSyncException
import app.task.AppUtils
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext

/**
 * Uploads one attachment to COS while holding a permit of [lockProvider]:
 * stores the remote URL on success, otherwise records the failure. Error
 * reports are written on [Dispatchers.IO].
 */
suspend inline fun uploadAttachment(
    lockProvider: Semaphore,
    localFilePath: String,
    cosRemotePath: String,
    uploadedUrls: ConcurrentHashMap<String, String>,
    failedUploads: ConcurrentHashMap<String, Exception>,
) {
    // The permit is acquired before the try, so the finally block releases only a permit this call
    // actually holds.
    lockProvider.acquire()
    try {
        AppUtils.checkSessionValid()
        SessionGuard.ensureSession()
        val result = CosUploader.uploadDetailed(localFilePath, cosRemotePath)
        // The session is checked again after the transfer, so a session that ended mid-upload
        // aborts here instead of recording a URL.
        AppUtils.checkSessionValid()

        val success =
            result.success && DiaryUtils.isHttpUrl(result.url)
        if (!success) {
            // A blank message is replaced by a fixed text, so the first line of the log always
            // says something.
            val platformError = if (result.message.isBlank())
                "No valid remote URL returned" else result.message
            val rawDetail = result.detail ?: result.message
            val cause = result.error
            val file = rawDetail
            val logBody = buildString {
                appendLine("Message    : $platformError")
                appendLine("Local file : $localFilePath")
                appendLine("COS path   : $cosRemotePath")
                appendLine("Success    : ${result.success}")
                appendLine()
                appendLine("[COS upload response]")
                append(file)
            }
            if (cause !is CancellationException) {
                withContext(Dispatchers.IO) {
                    writeSyncErrorLog("DiarySyncHandler attachment upload", cause, logBody)
                }
            }
            // Only a non-null error object goes into failedUploads; a failure without one is still
            // logged and traced.
            if (cause != null) {
                failedUploads[localFilePath] = cause
            }
            Constants.cache.d(
                "DiarySyncHandler media upload failed: $localFilePath, ${result.message}",
            )
            return
        }

        uploadedUrls[localFilePath] = result.url
    } catch (e: CancellationException) {
        // Cancellation and SessionSyncException propagate to the caller instead of being recorded
        // per file.
        throw e
    } catch (e: SessionSyncException) {
        throw e
    } catch (e: Exception) {
        if (e !is CancellationException)
            withContext(Dispatchers.IO) {
                writeSyncErrorLog(
                    "DiarySyncHandler attachment upload",
                    e,
                    "Local file : $localFilePath\nCOS path   : $cosRemotePath",
                )
            }
        failedUploads[localFilePath] = e
        Constants.cache.d("DiarySyncHandler media upload exception: $localFilePath, ${e.message}")
    } finally {
        // This runs on every exit, including the early return and rethrown exceptions, so each
        // acquired permit is handed back.
        lockProvider.release()
    }
}
