/*
 * Syncs diary records with the server in both directions. selectId routes pulled JSON records.
 * Those whose type names a linked handler are grouped and passed on. The rest are decoded and
 * written over the local diary by applyPulled, unless the local copy still holds unsent edits.
 * uploadBatch resolves each job to a local diary, marks the batch uploading and uploads its media
 * through DiaryRemotePathSync. It then sends all records in one encrypted request and writes each
 * diary's server id, version and status back from the reply. getRetryCount and getCount read the
 * same syncStatus column to requeue or count unsent diaries.
 */
package app.sync

import app.AppBootstrap
import app.constants.Constants
import app.db.schema.DiaryTable
import app.diary.media.CipherUtil
import app.diary.media.DiaryUtils
import app.diary.media.SessionGuard
import app.diary.media.UserSessionManager
import app.diary.media.LevelResolver
import app.diary.page.DiaryPageBuilder
import app.diary.page.NetExpressionFactory
import app.diary.page.NetDiaryRecord
import app.media.util.WorkManagerBase
import app.net.params.SyncDiaryParams
import app.net.result.DiarySyncUploadItem
import app.net.result.DiarySyncUploadResult
import app.task.AppUtils
import app.task2.createLevelResolverTask
import emmo.diary.app.entity.db.Diary
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.Ok
import emmo.diary.app.network.RequestTrace
import emmo.diary.app.utils.sync.SyncJob
import io.objectbox.query.QueryBuilder
import java.io.File
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import org.json.JSONArray
import org.json.JSONObject

/**
 * Diary side of the sync queue (record type 0). Diaries are sent in one encrypted request per
 * batch, like emojis and packs; pulled records of other types go to [linkedHandlers] by dataType.
 * syncStatus: 0 synced, 1 pending, 2 uploading, 3 failed.
 */
class DiarySyncHandler : SyncCallbacks {

    /**
     * Handlers keyed by the pulled record's type string; a record whose type is found here is
     * never decoded as a diary. It is empty until set, so every pulled record is treated as a
     * diary.
     */
    var linkedHandlers: Map<String, SyncCallbacks> = emptyMap()

    override fun selectId(data: List<JSONObject>): Int {
        var count = 0
        val others = LinkedHashMap<String, MutableList<JSONObject>>()
        for (m in data) {
            // dataType wins and recordType is the fallback; a record with neither gets the empty
            // type, which only matches a handler registered under the empty key.
            val type = m.optString("dataType", m.optString("recordType", ""))
            if (linkedHandlers.containsKey(type)) {
                others.getOrPut(type) { ArrayList() }.add(m)
                continue
            }
            try {
                val record = AppBootstrap.jsonCodec.decodeFromString(NetDiaryRecord.serializer(), m.toString())
                if (applyPulled(record)) count++
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Constants.cache.error("DiarySyncHandler parse pulled diary error: ${e.message}")
            }
        }
        // Linked handlers run after all diaries, once per type, in the order their types were
        // first seen. The total adds what each handler returns to the number of diaries applied.
        for ((type, list) in others) count += linkedHandlers.getValue(type).selectId(list)
        return count
    }

    /** Writes a pulled diary over the local copy unless that copy still waits to be sent. */
    private fun applyPulled(record: NetDiaryRecord): Boolean {
        val box = AppUtils.getActiveBoxStore().boxFor(Diary::class.java)
        // The server id is tried first; the uuid lookup runs when the server id is empty or
        // matches nothing. Empty strings are never queried.
        val local = (if (record.serverId.isNotEmpty()) find(DiaryTable.serverIdColumn, record.serverId) else null)
            ?: record.uuid.takeIf { it.isNotEmpty() }?.let { find(DiaryTable.uuidColumn, it) }
        // A local copy with syncStatus 1, 2 or 3 holds edits not yet sent, so the pulled version
        // is dropped rather than overwriting them.
        if (local != null && local.syncStatus != 0) return false
        // A deletion of a diary that does not exist here has nothing to apply.
        if (local == null && record.isDelete != 0) return false
        // A new diary takes the pulled uuid, or null when that uuid is empty.
        val diary = local ?: Diary().also { it.uuid = record.uuid.ifEmpty { null } }
        val store = AppUtils.getActiveBoxStore()
        // The level resolver is built in a read transaction; a false result from updateFromDiary
        // leaves the box unchanged and the record uncounted.
        if (!record.updateFromDiary(diary, store.callInReadTx(createLevelResolverTask(store)) as LevelResolver)) return false
        box.put(diary)
        return true
    }

    private fun find(column: io.objectbox.Property<in Diary>, value: String): Diary? =
        AppUtils.getActiveBoxStore().boxFor(Diary::class.java).query()
            .equal(column, value, QueryBuilder.StringOrder.CASE_SENSITIVE)
            .build().findFirst()

    override suspend fun uploadBatch(batch: List<SyncJob>): SyncBatchResult {
        SessionGuard.ensureSession()
        val result = LinkedHashMap<String, SyncItemResult>()
        val diaries = ArrayList<Diary>()
        for (job in batch) {
            // A job names a diary by uuid, or by server id when queued from a synced diary.
            val diary = find(DiaryTable.uuidColumn, job.recordUuid) ?: find(DiaryTable.serverIdColumn, job.recordUuid)
            if (diary == null) {
                // A job whose diary is gone gets a failed result with its last flag set, keyed by
                // the job's recordUuid, and is left out of the request.
                result[job.recordUuid] = SyncItemResult(false, null, null, null, true)
                continue
            }
            diaries.add(diary)
        }
        // When no job's diary is found, nothing is sent and the batch counts as a success.
        if (diaries.isEmpty()) return SyncBatchResult(result, true)
        val keyOf = java.util.IdentityHashMap<Diary, String>()
        // keyOf maps each diary object back to the job key that found it, so results go under the
        // job's recordUuid even when that was a server id. IdentityHashMap keys by object
        // identity, not equals.
        for (job in batch) diaries.firstOrNull { it.uuid == job.recordUuid || it.serverId == job.recordUuid }?.let { keyOf[it] = job.recordUuid }

        val box = AppUtils.getActiveBoxStore().boxFor(Diary::class.java)
        // Status 2 is saved before any network work. If the run never finishes, getRetryCount
        // finds these diaries and resets them to pending.
        for (d in diaries) d.syncStatus = 2
        box.put(diaries)
        // Photos, stickers and the mood image go to COS first, so the records carry their URLs.
        coroutineScope { DiaryRemotePathSync(this@DiarySyncHandler, diaries)(this) }

        // The expression gets emjPath only when emjType is non-zero, else null.
        val records = diaries.map { DiaryPageBuilder.toPage(it, NetExpressionFactory.createExpression(it, if (it.emjType != 0) it.emjPath else null)) }
        // The whole list is serialised as one JSON array and encrypted into a single message.
        val msg = CipherUtil.encrypt(AppBootstrap.jsonCodec.encodeToString(ListSerializer(NetDiaryRecord.serializer()), records))
        SessionGuard.ensureSession()
        // Session and cancellation are checked again after the media step, which can take long,
        // before the request goes out.
        coroutineContext.ensureActive()
        AppUtils.checkSessionValid()
        val trace = RequestTrace()
        // The token is read before the request so that a 1403 or 14033 reply passes
        // persistUserInfo the token the request went out with.
        val token = UserSessionManager.getCurrentUser().token
        val res = try {
            val response = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
                .syncDiary(SyncDiaryParams(userId = AppUtils.getUserId(), data = msg), trace)
            when (response.code) {
                0 -> Ok(response.data ?: DiarySyncUploadResult(), response.msg)
                1403, 14033 -> {
                    UserSessionManager.persistUserInfo(token)
                    BizError(response.code, response.msg)
                }
                else -> BizError(response.code, response.msg)
            }
        } catch (e: Exception) {
            // A thrown exception becomes a result through WorkManagerBase.fromException, so the
            // when below handles network errors alongside server ones.
            WorkManagerBase.fromException(e)
        }
        coroutineContext.ensureActive()
        AppUtils.checkSessionValid()

        // failAll sets every diary in the batch to failed (3), saves them and records a failed
        // result with the cause under each job key; the batch result is failure.
        fun failAll(message: String, cause: Throwable?): SyncBatchResult {
            for (d in diaries) d.syncStatus = 3
            box.put(diaries)
            for (d in diaries) result[keyOf[d] ?: d.uuid.orEmpty()] = SyncItemResult(false, null, null, message, false, failureCause = cause)
            return SyncBatchResult(result, false)
        }

        return when (res) {
            is Ok -> {
                val envelope = res.data as DiarySyncUploadResult
                // An empty list in the reply fails the whole batch.
                if (envelope.list.isEmpty()) return failAll("\u8fd4\u56de\u6570\u636e\u4e3a\u7a7a", null)
                val items = AppBootstrap.jsonCodec.decodeFromString(
                    ListSerializer(DiarySyncUploadItem.serializer()), CipherUtil.decrypt(envelope.list)
                ).associateBy { it.uuid }
                for (d in diaries) {
                    val key = keyOf[d] ?: d.uuid.orEmpty()
                    // The lookup uses the diary's own uuid, not the job key, so a diary without a
                    // uuid never matches an item.
                    val item = items[d.uuid]
                    if (item == null) {
                        d.syncStatus = 3
                        box.put(d)
                        result[key] = SyncItemResult(false, null, null, "\u670d\u52a1\u7aef\u672a\u8fd4\u56de\u8be5\u8bb0\u5f55\u7ed3\u679c", false)
                        continue
                    }
                    // A missing server id keeps the old one. A missing version is stored as 0
                    // locally, while the result reports null.
                    d.serverId = item.serverId ?: d.serverId
                    d.serverVersion = (item.serverVersion ?: 0).toLong()
                    d.syncStatus = 0
                    box.put(d)
                    result[key] = SyncItemResult(true, item.serverId, item.serverVersion?.toLong(), null, false)
                }
                SyncBatchResult(result, true)
            }
            is BizError -> {
                withContext(Dispatchers.IO) {
                    // The log is written on the IO dispatcher and includes the request's trace
                    // summary.
                    writeSyncErrorLog("Sync API / Business failure", null, "Business code : ${res.code}\n\n${trace.summary}")
                }
                failAll("${res.code} ${res.msg}", null)
            }
            is ExceptionResult -> {
                // Cancellation is not logged but still fails the batch with its code and cause.
                if (res.error !is CancellationException) {
                    withContext(Dispatchers.IO) { writeSyncErrorLog("DiarySyncHandler upload", res.error, "code=${res.code}") }
                }
                failAll(res.code.toString(), res.error)
            }
        }
    }

    /** Local files of [diaries] not uploaded yet (attachments, picture stickers, a custom mood), each with its COS key. */
    fun collectUploadFiles(diaries: List<Diary>): List<MediaPatchTask> {
        val userId = AppUtils.getUserId()
        val paths = ArrayList<String?>()
        for (diary in diaries) {
            // Deleted diaries contribute no files.
            if (diary.isDelete) continue
            diary.attachList.filter { !DiaryUtils.isHttpUrl(it.remoteUrl) }.mapTo(paths) { it.path }
            // Stickers are stored as a JSON array, and only entries of type 1 name a local file.
            // Text that does not parse is skipped.
            diary.sticker?.takeIf { it.isNotBlank() }?.let { runCatching { JSONArray(it) }.getOrNull() }?.let { array ->
                for (i in 0 until array.length()) array.getJSONObject(i).takeIf { it.optInt("type", 0) == 1 }?.let { paths.add(it.optString("path", "")) }
            }
            if (diary.emjType != 0) paths.add(diary.emjPath)
        }
        // A path is kept only if it is non-blank, not an http URL per isHttpUrl, and an existing
        // file. Duplicates collapse to one task. Each key is the user id, a random UUID and the
        // file's extension, png when it has none; for example a.jpg becomes userId/<uuid>.jpg.
        return paths.filterNotNull().filter { it.isNotBlank() && !DiaryUtils.isHttpUrl(it) && File(it).isFile }.distinct()
            .map { MediaPatchTask(it, "$userId/${UUID.randomUUID()}.${File(it).extension.ifEmpty { "png" }}") }
    }

    /** Queues again every diary left pending, uploading or failed; returns how many were queued. */
    override fun getRetryCount(): Int {
        val box = AppUtils.getActiveBoxStore().boxFor(Diary::class.java)
        val list = box.query()
            .equal(DiaryTable.syncStatusColumn, 1L).or()
            .equal(DiaryTable.syncStatusColumn, 2L).or()
            .equal(DiaryTable.syncStatusColumn, 3L)
            .build().find()
        var count = 0
        for (diary in list) {
            // Status 2 means an upload never finished, so the diary goes back to pending before it
            // is queued.
            if (diary.syncStatus == 2) {
                diary.syncStatus = 1
                box.put(diary)
            }
            // A diary without a uuid is reset but neither queued nor counted.
            val uuid = diary.uuid?.takeIf { it.isNotBlank() } ?: continue
            WorkManagerBase.enqueueSyncJob(0, uuid)
            count++
        }
        return count
    }

    /** Diaries still waiting to be sent. */
    override suspend fun getCount(): Int =
        AppUtils.getActiveBoxStore().boxFor(Diary::class.java).query()
            .equal(DiaryTable.syncStatusColumn, 1L).or()
            .equal(DiaryTable.syncStatusColumn, 3L)
            .build().count().toInt()
}
