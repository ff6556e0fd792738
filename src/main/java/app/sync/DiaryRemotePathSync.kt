/*
 * Uploads the local files that a batch of diaries refers to, then rewrites each diary's stored
 * references to point at the uploaded copies. Distinct local paths are uploaded concurrently, with
 * a semaphore allowing at most four at a time. Successful uploads fill a local-to-remote map, and
 * failures fill the map that is returned. Once every upload has finished, attachments, type-1
 * stickers and the emoji path are rewritten from that map. Each changed, non-deleted diary is
 * saved once to its ObjectBox box.
 */
package app.sync

import app.AppBootstrap
import app.content.AttachAttr
import app.task.AppUtils
import emmo.diary.app.entity.db.Diary
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Semaphore
import kotlinx.serialization.builtins.ListSerializer
import org.json.JSONArray

class DiaryRemotePathSync(
    private val syncService: DiarySyncHandler,
    private val diaries: List<Diary>
) {

    suspend operator fun invoke(scope: CoroutineScope): Map<String, Exception> {
        val files = syncService.collectUploadFiles(diaries)
        // With nothing to upload, nothing needs rewriting, so the store is never touched.
        if (files.isEmpty()) return emptyMap()

        val localToAccess = LinkedHashMap<String, String>()
        val seenPaths = mutableSetOf<String>()
        for (file in files) {
            // The first file seen for a local path decides its cos path; later duplicates are
            // skipped, so each file is uploaded once.
            if (seenPaths.add(file.localRef)) {
                localToAccess[file.localRef] = file.cosPath
            }
        }

        // These are concurrent maps because the upload coroutines write to them in parallel.
        val pendingRemotePaths = ConcurrentHashMap<String, Exception>()
        val remoteByLocal = ConcurrentHashMap<String, String>()
        // Upload each distinct local file, at most four at a time.
        val semaphore = Semaphore(4)

        val uploadJobs = localToAccess.map { (localPath, accessId) ->
            scope.async {
                uploadAttachment(semaphore, localPath, accessId, remoteByLocal, pendingRemotePaths)
            }
        }
        // All uploads must finish before the rewrite so that remoteByLocal is complete; the
        // returned map holds the failed uploads.
        uploadJobs.forEach { it.await() }

        // If no upload succeeded there is nothing to substitute, and only the failures are
        // returned.
        if (remoteByLocal.isEmpty()) return pendingRemotePaths

        val box = AppUtils.getActiveBoxStore().boxFor(Diary::class.java)
        for (diary in diaries) {
            // Deleted diaries are left as they are stored.
            if (diary.isDelete) continue

            var changed = false

            val attachments = diary.attachList
            var attachChanged = false
            for (attach in attachments) {
                val raw = attach.path
                if (raw.isNullOrBlank()) continue
                // Only attachments whose local path was uploaded get a remote URL; the others keep
                // their current value.
                if (!remoteByLocal.containsKey(raw)) continue
                attach.remoteUrl = remoteByLocal[raw]
                attachChanged = true
            }
            if (attachChanged) {
                // The whole updated list is serialized back into attachAttr.
                diary.attachAttr = AppBootstrap.jsonCodec
                    .encodeToString(ListSerializer(AttachAttr.serializer()), attachments)
                changed = true
            }

            val stickerJson = diary.sticker
            if (!stickerJson.isNullOrBlank()) {
                try {
                    val array = JSONArray(stickerJson)
                    var stickerChanged = false
                    for (i in 0 until array.length()) {
                        val obj = array.getJSONObject(i)
                        // Only stickers of type 1 are rewritten; their local path is kept and
                        // remote_path is added beside it.
                        if (obj.optInt("type", 0) != 1) continue
                        val raw = obj.optString("path", "")
                        if (!raw.isNullOrBlank() && remoteByLocal.containsKey(raw)) {
                            obj.put("remote_path", remoteByLocal[raw])
                            stickerChanged = true
                        }
                    }
                    if (stickerChanged) {
                        diary.sticker = array.toString()
                        changed = true
                    }
                } catch (_: Exception) {
                }
            }

            // The emoji path is replaced in place only for a nonzero emjType, so afterwards the
            // field holds the remote path.
            if (diary.emjType != 0 && !diary.emjPath.isNullOrBlank() && remoteByLocal.containsKey(diary.emjPath)) {
                diary.emjPath = remoteByLocal[diary.emjPath]
                changed = true
            }

            if (changed) {
                // Each diary is written at most once, after all three rewrites have run.
                box.put(diary)
            }
        }
        return pendingRemotePaths
    }
}
