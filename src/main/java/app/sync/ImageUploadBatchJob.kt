package app.sync

import app.diary.lambdas.MultiLambda
import app.diary.media.DiaryUtils
import app.task.AppUtils
import work.DispatchTask
import emmo.diary.app.entity.db.Emj
import java.io.File
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Semaphore

/**
 * Uploads all pending local emojis to COS concurrently and returns the upload failures keyed
 * by the local path. Successful remote URLs are persisted onto the corresponding emojis.
 *
 * @property syncHandler the sync handler running this batch
 * @property emjs emojis that still need an uploaded remote URL
 *
 */
internal class ImageUploadBatchJob(
    private val syncHandler: EmjSyncHandler,
    private val emjs: ArrayList<Emj>
) {

    /**
     * Collects the local files still needing upload, deduplicates them by path, builds the
     * COS paths, uploads them in parallel and updates the emojis with the remote URLs.
     *
     * @param scope coroutine scope used to run the concurrent attachment uploads
     * @return a map of local file path to the exception of each failed upload
     */
    suspend fun run(scope: CoroutineScope): Map<String, Exception> {
        val localFiles = ArrayList<Pair<String, String>>()
        val userId = AppUtils.getUserId()
        val seenPaths = LinkedHashSet<String>()

        for (emoji in emjs) {
            // Deleted emojis and type 0 are never uploaded or updated.
            if (emoji.isDelete || emoji.type.toInt() == 0) {
                continue
            }
            // When a valid URL already exists, it is stored and no upload happens.
            val preferredUrl = DiaryUtils.pickValidUrl(emoji.path, emoji.remoteUrl)
            if (preferredUrl != null) {
                emoji.remoteUrl = preferredUrl
                continue
            }

            val path = emoji.path ?: continue
            val type = emoji.type
            val remote = emoji.remoteUrl
            val needsUpload = type != 0 &&
                path.isNotBlank() &&
                DiaryUtils.pickValidUrl(path, remote) == null

            // Only existing, non-empty files are queued. If several emojis share one path, the
            // file is uploaded once, and each of those emojis gets the URL later.
            if (needsUpload && File(path).isFile && File(path).length() > 0 && seenPaths.add(path)) {
                val ext = File(path).extension
                // For example, "jpg" gives ".jpg"; an empty extension falls back to ".png".
                val extWithDot = if (ext.isNotEmpty()) ".$ext" else ".png"
                // A random name per file keeps uploads from overwriting each other, e.g.
                // "42/<uuid>.jpg".
                val cosPath = "$userId/${UUID.randomUUID()}$extWithDot"
                localFiles.add(Pair(path, cosPath))
            }
        }

        if (localFiles.isEmpty()) {
            return emptyMap()
        }

        val results = ConcurrentHashMap<String, String>()
        val failedLocalPaths = ConcurrentHashMap<String, Exception>()
        // At most 4 uploads run at the same time.
        val limiter = Semaphore(4)
        val deferreds = localFiles.map { (localPath, cosPath) ->
            scope.async {
                AttachmentUploadJob(limiter, localPath, cosPath, results, failedLocalPaths).run()
            }
        }

        // All uploads finish before the maps are read. await rethrows an abort or cancellation
        // from any job.
        for (deferred in deferreds) {
            deferred.await()
        }

        // The database is only updated when at least one upload succeeded, and the whole list is
        // enqueued.
        if (results.isNotEmpty()) {
            for (emoji in emjs) {
                if (emoji.isDelete || emoji.type.toInt() == 0) {
                    continue
                }
                val path = emoji.path
                if (path != null && path.isNotBlank() && results.containsKey(path)) {
                    emoji.remoteUrl = results[path]
                }
            }

            val dbUpdate = MultiLambda(results, 2)
            val store = AppUtils.getActiveBoxStore()
            store.runInTx(DispatchTask(7, emjs, dbUpdate))
        }

        return failedLocalPaths
    }
}
