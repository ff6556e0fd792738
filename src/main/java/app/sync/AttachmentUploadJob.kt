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
 * Uploads a single local attachment to COS, rate-limited by [limiter].
 *
 * Successful uploads are recorded in [remoteUrls] (keyed by the original local path);
 * failures are recorded in [failures].
 *
 * @property limiter       limiter enforcing the maximum concurrent uploads
 * @property localPath     absolute path of the local file to upload
 * @property remoteCosPath destination COS path for the upload
 * @property remoteUrls    shared map of local path to uploaded remote URL
 * @property failures      shared map of local path to the upload failure
 *
 */
internal class AttachmentUploadJob(
    private val limiter: Semaphore,
    private val localPath: String,
    private val remoteCosPath: String,
    private val remoteUrls: ConcurrentHashMap<String, String>,
    private val failures: ConcurrentHashMap<String, Exception>
) {

    /** Waits for a free upload slot, then uploads the attachment. */
    suspend fun run() {
        // The permit is acquired outside the try, so the finally block only ever releases a permit
        // this job actually holds.
        limiter.acquire()
        try {
            upload()
        } finally {
            // The slot is released even when the upload fails or is cancelled, so the other jobs
            // sharing the limiter are never starved.
            limiter.release()
        }
    }

    /**
     * Performs the COS upload for [localPath]. A remote URL accepted by
     * [DiaryUtils.isHttpUrl] is recorded on success; otherwise the failure is reported
     * and, when the upload result carries an exception, stored.
     */
    private suspend fun upload() {
        try {
            AppUtils.checkSessionValid()
            SessionGuard.ensureSession()
            val uploadResult = CosUploader.uploadDetailed(localPath, remoteCosPath)
            // The session is checked again after the upload finishes and before anything is
            // recorded.
            AppUtils.checkSessionValid()
            val cosResponse = uploadResult.url
            // A success flag alone is not enough: the response must also be an HTTP URL, or the
            // upload counts as a failure.
            if (uploadResult.success && DiaryUtils.isHttpUrl(cosResponse)) {
                remoteUrls[localPath] = cosResponse
                return
            }

            // A blank message is replaced with a fixed text so the log entry is never empty.
            val errorMessage = uploadResult.message.takeUnless { it.isBlank() }
                ?: "No valid remote URL returned"
            // The d detail is preferred; c is used only when d is null.
            val responseDetail = uploadResult.detail ?: uploadResult.message
            val detailText = buildString {
                append("Message    : ").appendLine(errorMessage)
                append("Local file : ").appendLine(localPath)
                append("COS path   : ").appendLine(remoteCosPath)
                append("Success    : ").appendLine(uploadResult.success.toString())
                appendLine()
                appendLine("[COS upload response]")
                append(responseDetail)
            }
            val throwable = uploadResult.error
            // Cancellation is not written to the error log. A null throwable is still logged,
            // because null is not a CancellationException.
            if (throwable !is CancellationException) {
                withContext(Dispatchers.IO) {
                    writeSyncErrorLog("EmjSyncHandler attachment upload", throwable, detailText)
                }
            }
            // A failure without an exception is only logged, so it never appears in the failures
            // map.
            if (throwable != null) {
                failures[localPath] = throwable
            }
            Constants.cache.log("EmjSyncHandler image upload failed: $localPath, ${uploadResult.message}")
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: SessionSyncException) {
            throw ex
        } catch (ex: Exception) {
            val detailText = buildString {
                append("Local file : ").appendLine(localPath)
                append("COS path   : ").append(remoteCosPath)
            }
            if (ex !is CancellationException) {
                withContext(Dispatchers.IO) {
                    writeSyncErrorLog("EmjSyncHandler attachment upload", ex, detailText)
                }
            }
            failures[localPath] = ex
            Constants.cache.log("EmjSyncHandler image upload exception: $localPath, ${ex.message}")
        }
    }
}
