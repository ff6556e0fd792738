/*
 * Syncs custom emoji packs and emojis between the local ObjectBox store and the server's sync
 * endpoint, and kind picks packs when it is 0 and emojis for any other value. selectId applies
 * pulled JSON records to the local tables. uploadBatch loads the queued rows and serializes and
 * encrypts them as one list, then posts it through syncDiary and writes the returned server ids
 * and versions back by uuid. syncStatus is the state the methods share: getRetryCount requeues
 * rows at 1, 2 or 3, pack uploads write 2 before sending and 3 on failure, and pulls skip any pack
 * whose status is not 0. Around the network call the upload path checks the session and coroutine
 * cancellation, so a stop there leaves local statuses as they were before the request.
 */
package app.sync

import app.constants.Constants
import app.AppBootstrap
import emmo.diary.app.entity.db.Emj
import emmo.diary.app.entity.db.EmjPack
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.Ok
import emmo.diary.app.network.RequestTrace
import emmo.diary.app.utils.sync.SyncJob
import io.objectbox.query.QueryBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import app.diary.media.CipherUtil
import app.diary.media.DiaryUtils
import app.diary.media.LevelResolver
import app.diary.media.SessionGuard
import app.diary.media.UserSessionManager
import org.json.JSONObject
import app.diary.page.NetEmjPackRecord
import app.diary.page.NetEmjRecord
import app.net.params.SyncDiaryParams
import app.net.result.DiarySyncUploadItem
import app.net.result.DiarySyncUploadResult
import app.db.schema.EmjPackTable
import app.db.schema.EmjTable
import app.diary.lambdas.MultiLambda
import app.task.AppUtils
import app.task.TaskRunner
import work.DispatchTask
import app.media.util.WorkManagerBase
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import emmo.diary.app.R

/**
 * 自定义表情 / 表情包同步 Handler。
 * kind 为 0 时处理表情包，其余处理表情。
 */
class EmjSyncHandler(val kind: Int) : SyncCallbacks {

    /**
     * Returns how many pulled objects were handled without an exception. It is not a count of
     * changed rows, because a pack that applyPulledPack decides to skip is still counted.
     */
    override fun selectId(data: List<JSONObject>): Int {
        if (kind == 0) {
            var count = 0
            for (m in data) {
                try {
                    // Each missing key falls back to an empty string or zero. A record with no
                    // serverId and no uuid therefore still reaches applyPulledPack, which can then
                    // only insert it as a new pack.
                    val record = NetEmjPackRecord(
                        uuid = m.optString("uuid", ""),
                        serverId = m.optString("serverId", ""),
                        serverVersion = m.optString("serverVersion", ""),
                        name = m.optString("name", ""),
                        colorHex = m.optString("colorHex", ""),
                        index = m.optInt("index", 0),
                        isDelete = m.optInt("isDelete", 0),
                        updateDateValue = m.optLong("updateDateValue", 0L),
                        createDateValue = m.optLong("createDateValue", 0L)
                    )
                    applyPulledPack(record)
                    count++
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Constants.cache.error("EmjPackSyncHandler parse pulled emjPack error: ${e.message}")
                }
            }
            return count
        }
        var count = 0
        for (m in data) {
            try {
                val name = m.optString("uuid", "")
                // A missing sourceType defaults to 0 when the uuid is one of
                // LevelResolver.levelNames and to 1 otherwise.
                val sourceType = m.optInt("sourceType", if (!LevelResolver.levelNames.contains(name)) 1 else 0)
                // JSONObject.isNull is true both for a missing key and for an explicit JSON null.
                // For workId and authorId a present but blank string such as "" or "  " also
                // becomes null, while describe and url below keep blank strings as they are.
                val workId = if (!m.isNull("workId")) {
                    val value = m.optString("workId")
                    if (value.isBlank()) null else value
                } else {
                    null
                }
                val authorId = if (!m.isNull("authorId")) {
                    val value = m.optString("authorId")
                    if (value.isBlank()) null else value
                } else {
                    null
                }
                // describe, packId, systemImageName and url become null when the key is absent or
                // JSON null. Otherwise optString stores their text.
                val record = NetEmjRecord(
                    authorId = authorId,
                    createDateValue = m.optLong("createDateValue", 0L),
                    describe = if (m.isNull("describe")) null else m.optString("describe"),
                    isDelete = m.optInt("isDelete", 0),
                    packId = if (m.isNull("packId")) null else m.optString("packId"),
                    score = m.optInt("score", 0),
                    serverId = m.optString("serverId", ""),
                    serverVersion = m.optString("serverVersion", ""),
                    sourceType = sourceType,
                    systemImageName = if (m.isNull("systemImageName")) null else m.optString("systemImageName"),
                    updateDateValue = m.optLong("updateDateValue", 0L),
                    url = if (m.isNull("url")) null else m.optString("url"),
                    uuid = name,
                    workId = workId
                )
                // An emoji record without a serverId is skipped and is not counted. The pack
                // branch above makes no such check.
                if (record.serverId.isBlank()) {
                    continue
                }
                StoreContext.threadLocal
                // The record is written inside a store transaction through a task that receives
                // this handler and the record.
                AppUtils.getActiveBoxStore().runInTx(DispatchTask(6, this, record))
                count++
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Constants.cache.error("EmjSyncHandler parse pulled emj error: ${e.message}")
            }
        }
        return count
    }

    /**
     * Both paths return a SyncBatchResult keyed by record uuid, together with an overall success
     * flag.
     */
    override suspend fun uploadBatch(batch: List<SyncJob>): SyncBatchResult {
        return if (kind == 0) uploadPacks(batch) else uploadEmjs(batch)
    }

    private suspend fun uploadPacks(batch: List<SyncJob>): SyncBatchResult {
        SessionGuard.ensureSession()

        val packs = ArrayList<EmjPack>()
        val result = LinkedHashMap<String, SyncItemResult>()
        // Each job is looked up by exact, case-sensitive uuid. A job whose pack no longer exists
        // gets a failed entry with no message and is left out of the upload.
        for (job in batch) {
            StoreContext.threadLocal
            val builder = AppUtils.getActiveBoxStore().boxFor(EmjPack::class.java).query()
            builder.equal(EmjPackTable.uuidColumn, job.recordUuid, QueryBuilder.StringOrder.CASE_SENSITIVE)
            val p = builder.build().findFirst()
            if (p == null) {
                result[job.recordUuid] = SyncItemResult(false, null, null, null, false)
                continue
            }
            packs.add(p)
        }
        // When no job resolved to a pack, nothing is sent. The batch is then reported as
        // successful and carries only the not-found entries.
        if (packs.isEmpty()) {
            return SyncBatchResult(LinkedHashMap(result), true)
        }

        // The packs are saved with syncStatus 2 before any network work. If the method never
        // finishes, getRetryCount still selects them and rewrites 2 as 1.
        for (p in packs) p.syncStatus = 2
        StoreContext.threadLocal
        AppUtils.getActiveBoxStore().boxFor(EmjPack::class.java).put(packs)

        val nets = ArrayList<NetEmjPackRecord>(packs.size)
        for (p in packs) {
            // A deleted pack is sent with only its ids, version, delete flag and a fresh
            // timestamp. Name, color and index keep the record's defaults.
            if (p.isDelete) {
                nets.add(NetEmjPackRecord(
                    serverId = p.serverId ?: "",
                    serverVersion = p.serverVersion.toString(),
                    isDelete = 1,
                    updateDateValue = System.currentTimeMillis(),
                    uuid = p.uuid ?: ""
                ))
            } else {
                // updateDateValue is the send time, not the pack's stored updateTime. A null
                // serverId, uuid, name or color is sent as an empty string.
                nets.add(NetEmjPackRecord(
                    colorHex = p.color ?: "",
                    createDateValue = p.createTime,
                    index = p.index,
                    isDelete = if (p.isDelete) 1 else 0,
                    name = p.recordName ?: "",
                    recordType = "EMPack",
                    serverId = p.serverId ?: "",
                    serverVersion = p.serverVersion.toString(),
                    updateDateValue = System.currentTimeMillis(),
                    uuid = p.uuid ?: ""
                ))
            }
        }

        // The whole batch is serialized as one JSON array and then encrypted. The server's reply
        // list is decrypted with the same CipherUtil further below.
        val msg = CipherUtil.encrypt(AppBootstrap.jsonCodec.encodeToString(ListSerializer(NetEmjPackRecord.serializer()), nets))
        SessionGuard.ensureSession()

        // Cancellation and the session are checked here, again just before the call, and again
        // after the result is built. A cancel or session failure during the request therefore ends
        // the method before any status is rewritten.
        coroutineContext.ensureActive()
        StoreContext.threadLocal
        AppUtils.checkSessionValid()
        val trace = RequestTrace()
        // The token is read before the request, so persistUserInfo on codes 1403 and 14033 gets
        // the value that was current when the upload started.
        val token = UserSessionManager.getCurrentUser().token
        val res = try {
            val api = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
            coroutineContext.ensureActive()
            AppUtils.checkSessionValid()
            val response = api.syncDiary(SyncDiaryParams(userId = AppUtils.getUserId(), data = msg), trace)
            when (response.code) {
                // A missing data field is replaced by a reflectively created
                // DiarySyncUploadResult. That object then goes through the null-or-blank list
                // check below like any other reply.
                0 -> Ok(response.data ?: DiarySyncUploadResult::class.java.newInstance(), response.msg)
                1403, 14033 -> {
                    // 这两个业务码先交给会话管理处理，再按业务错误返回
                    UserSessionManager.persistUserInfo(token)
                    BizError(response.code, response.msg)
                }
                else -> BizError(response.code, response.msg)
            }
        } catch (e: Exception) {
            // Any exception, cancellation included, is turned into a result value here instead of
            // propagating. The ensureActive right after this block rethrows if the coroutine
            // itself was cancelled.
            WorkManagerBase.fromException(e)
        }

        coroutineContext.ensureActive()
        StoreContext.threadLocal
        AppUtils.checkSessionValid()
        // This first pass only writes a diagnostic log entry that includes the request trace, and
        // it never logs a cancellation. Status changes and the returned result come from the
        // second when below.
        when (res) {
            is BizError -> {
                val details = "Message       : ${res.msg ?: "(none)"}\nBusiness code : ${res.code}\n\n${trace.summary}"
                withContext(Dispatchers.IO) { writeSyncErrorLog("Sync API / Business failure", null, details) }
            }
            is ExceptionResult -> {
                val details = "Message    : ${res.error.message ?: "(none)"}\nError code : ${res.code}\n\n${trace.summary}"
                val error = res.error
                if (error !is CancellationException) {
                    withContext(Dispatchers.IO) { writeSyncErrorLog("Sync API / Request failure", error, details) }
                }
            }
            is Ok -> Unit
        }

        return when (res) {
            is Ok -> {
                val envelope = res.data as DiarySyncUploadResult?
                if (envelope == null || envelope.list.isNullOrBlank()) {
                    // An Ok reply without a result list counts as a failure for the whole batch.
                    // Every pack is set to 3 and reported with the same message.
                    for (p in packs) p.syncStatus = 3
                    StoreContext.threadLocal
                    AppUtils.getActiveBoxStore().boxFor(EmjPack::class.java).put(packs)
                    val pairs = ArrayList<Pair<String, SyncItemResult>>()
                    for (sj in packs) {
                        val uuid = sj.uuid
                        if (uuid != null) {
                            pairs.add(Pair(uuid, SyncItemResult(false, null, null, "\u8fd4\u56de\u6570\u636e\u4e3a\u7a7a", false)))
                        }
                    }
                    // In result + pairs, entries from the right-hand map replace equal keys from
                    // the left, so a pack's own outcome wins over an earlier entry for its uuid.
                    return SyncBatchResult(LinkedHashMap(result + pairs.toMap()), false)
                }
                val json = CipherUtil.decrypt(envelope.list)
                val serverResults = AppBootstrap.jsonCodec.decodeFromString(ListSerializer(DiarySyncUploadItem.serializer()), json)
                // Server results are matched to packs by uuid, and a uuid that is not in this
                // batch updates nothing. A null serverId keeps the local one, a null serverVersion
                // stores 0, and syncStatus becomes 0.
                for (r in serverResults) {
                    val p = packs.firstOrNull { it.uuid == r.uuid } ?: continue
                    p.serverId = r.serverId ?: p.serverId
                    p.serverVersion = (r.serverVersion ?: 0).toLong()
                    p.syncStatus = 0
                    StoreContext.threadLocal
                    AppUtils.getActiveBoxStore().boxFor(EmjPack::class.java).put(p)
                }
                // Every returned uuid is reported as a success. Packs the server left out are
                // reported as failed, but they keep syncStatus 2 in the store. The batch as a
                // whole is still marked successful.
                val map = LinkedHashMap<String, SyncItemResult>()
                val returnedUuids = serverResults.map { it.uuid }.toSet()
                for (r in serverResults) {
                    map[r.uuid] = SyncItemResult(true, r.serverId, r.serverVersion?.toLong(), null, false)
                }
                for (p in packs) {
                    val u = p.uuid
                    if (u == null || returnedUuids.contains(u)) continue
                    map[u] = SyncItemResult(false, null, null, "\u670d\u52a1\u7aef\u672a\u8fd4\u56de\u8be5\u8bb0\u5f55\u7ed3\u679c", false)
                }
                SyncBatchResult(LinkedHashMap(result + map), true)
            }
            is BizError -> {
                // A business error fails every sent pack with status 3 and the message "code msg",
                // for example "1403 null" when the server gave no message.
                Constants.cache.error("EmjPackSyncHandler upload BizError: ${res.code} ${res.msg}")
                for (p in packs) p.syncStatus = 3
                StoreContext.threadLocal
                AppUtils.getActiveBoxStore().boxFor(EmjPack::class.java).put(packs)
                val pairs = ArrayList<Pair<String, SyncItemResult>>()
                for (ps in packs) {
                    val uuid = ps.uuid
                    if (uuid != null) {
                        pairs.add(Pair(uuid, SyncItemResult(false, null, null, "${res.code} ${res.msg}", false)))
                    }
                }
                SyncBatchResult(LinkedHashMap(result + pairs.toMap()), false)
            }
            is ExceptionResult -> {
                // For a request failure that was not a cancellation, a second log entry is written
                // with only the code. Each pack's result also carries the exception as
                // failureCause.
                val details = "code=${res.code}"
                val error = res.error
                if (error !is CancellationException) {
                    withContext(Dispatchers.IO) { writeSyncErrorLog("EmjPackSyncHandler upload", error, details) }
                }
                Constants.cache.error("EmjPackSyncHandler upload OtherError: ${res.code}")
                for (p in packs) p.syncStatus = 3
                StoreContext.threadLocal
                AppUtils.getActiveBoxStore().boxFor(EmjPack::class.java).put(packs)
                val pairs = ArrayList<Pair<String, SyncItemResult>>()
                for (px in packs) {
                    val uuid = px.uuid
                    if (uuid != null) {
                        pairs.add(Pair(uuid, SyncItemResult(false, null, null, res.code.toString(), false, failureCause = res.error)))
                    }
                }
                SyncBatchResult(LinkedHashMap(result + pairs.toMap()), false)
            }
        }
    }

    /**
     * Uploads a batch of emojis. Emojis are identified by uuid, and
     * server results are matched back by it.
     */
    private suspend fun uploadEmjs(batch: List<SyncJob>): SyncBatchResult {
        // The session is checked here before the store transaction, and again after encryption
        // right before the request.
        SessionGuard.ensureSession()

        val emjs = ArrayList<Emj>()
        val result = LinkedHashMap<String, SyncItemResult>()
        StoreContext.threadLocal
        // emjs and result are passed into this transaction and read right after it. Whatever it
        // puts into them becomes the batch and its early result entries.
        AppUtils.getActiveBoxStore().runInTx(TaskRunner(batch, result, emjs, 5))
        // With no emojis to send, the batch is reported as successful and carries only the entries
        // from the transaction.
        if (emjs.isEmpty()) {
            return SyncBatchResult(LinkedHashMap(result), true)
        }

        // 先上传图片，得到按图片记录的上传异常
        val uploadErrors = coroutineScope { ImageUploadBatchJob(this@EmjSyncHandler, emjs).run(this) }
        val skipped = LinkedHashMap<String, SyncItemResult>()
        val iterator = emjs.iterator()
        while (iterator.hasNext()) {
            val emj = iterator.next()
            // A non-deleted custom emoji (sourceType not 0) that still has no remote URL is marked
            // failed and removed from the batch, so it is never sent. Its entry carries the
            // image's upload error. An emoji with a null uuid is dropped without any result entry.
            if (!emj.isDelete && emj.type != 0 && DiaryUtils.pickValidUrl(emj.path, emj.remoteUrl) == null) {
                StoreContext.threadLocal
                // The emoji is handed to the same transaction task used for failed uploads below,
                // and only then removed from emjs. Later steps never see it again.
                AppUtils.getActiveBoxStore().runInTx(DispatchTask(7, listOf(emj), ActionFunction(0)))
                val path = emj.uuid
                if (path != null) {
                    val message = AppBootstrap.getApplication().getString(R.string.sticker_saved_to_album)
                    val imageKey = emj.path
                    // The image error is looked up by the emoji's path, the key under which the
                    // image upload job's result is read.
                    val error = if (imageKey != null) uploadErrors[imageKey] else null
                    skipped[path] = SyncItemResult(false, null, null, message, false, failureCause = error)
                }
                iterator.remove()
            }
        }
        // If every emoji was dropped, nothing is sent and the batch fails, carrying only the
        // transaction and skipped entries.
        if (emjs.isEmpty()) {
            return SyncBatchResult(LinkedHashMap(result + skipped), false)
        }

        val nets = ArrayList<NetEmjRecord>(emjs.size)
        for (emj in emjs) {
            // type 0 maps to sourceType 0 and any other type maps to 1, the reverse of the default
            // that selectId uses for pulled records.
            val sourceType = if (emj.type == 0) 0 else 1
            // 系统表情：图片键为序号时换成系统表情名
            val systemImagePath = if (emj.type == 0) {
                val imageKey = emj.path
                // A system emoji must have a non-empty path. Otherwise the
                // IllegalArgumentException leaves uploadEmjs before any request is made.
                if (imageKey == null || imageKey.length == 0) {
                    throw IllegalArgumentException("Missing system emotion path")
                }
                // "2" becomes levelNames[2] when the list has that index. "42" past its end, or a
                // non-numeric key such as "smile", is sent unchanged.
                val number = imageKey.toIntOrNull()
                (if (number != null) LevelResolver.levelNames.getOrNull(number) else null) ?: imageKey
            } else {
                null
            }
            // A deleted emoji is sent without describe, packId, score or url, but it keeps
            // authorId, workId and the system image name.
            if (emj.isDelete) {
                nets.add(NetEmjRecord(
                    authorId = emj.authorId,
                    createDateValue = emj.createDateValue,
                    isDelete = 1,
                    serverId = emj.serverId ?: "",
                    serverVersion = emj.serverVersion.toString(),
                    sourceType = sourceType,
                    systemImageName = systemImagePath,
                    updateDateValue = System.currentTimeMillis(),
                    uuid = emj.uuid ?: "",
                    workId = emj.workId
                ))
            } else {
                // The loop above already removed each non-deleted custom emoji whose URL resolved
                // to null, so this guard repeats that rule.
                val url = if (emj.type == 0) {
                    null
                } else {
                    DiaryUtils.pickValidUrl(emj.path, emj.remoteUrl)
                        ?: throw IllegalArgumentException("Non-system emotion requires a remote image URL")
                }
                nets.add(NetEmjRecord(
                    authorId = emj.authorId,
                    createDateValue = emj.createDateValue,
                    describe = emj.desc,
                    isDelete = if (emj.isDelete) 1 else 0,
                    packId = emj.packId,
                    score = emj.rate,
                    serverId = emj.serverId ?: "",
                    serverVersion = emj.serverVersion.toString(),
                    recordType = "EMRecord",
                    sourceType = sourceType,
                    systemImageName = systemImagePath,
                    updateDateValue = System.currentTimeMillis(),
                    url = url,
                    uuid = emj.uuid ?: "",
                    workId = emj.workId
                ))
            }
        }

        // These are the same steps as in uploadPacks: encrypt the list, then check the session and
        // cancellation before, during and after the request.
        val msg = CipherUtil.encrypt(AppBootstrap.jsonCodec.encodeToString(ListSerializer(NetEmjRecord.serializer()), nets))
        SessionGuard.ensureSession()

        coroutineContext.ensureActive()
        StoreContext.threadLocal
        AppUtils.checkSessionValid()
        val trace = RequestTrace()
        val token = UserSessionManager.getCurrentUser().token
        val res = try {
            val api = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
            coroutineContext.ensureActive()
            AppUtils.checkSessionValid()
            val response = api.syncDiary(SyncDiaryParams(userId = AppUtils.getUserId(), data = msg), trace)
            when (response.code) {
                0 -> Ok(response.data ?: DiarySyncUploadResult::class.java.newInstance(), response.msg)
                1403, 14033 -> {
                    // 这两个业务码先交给会话管理处理，再按业务错误返回
                    UserSessionManager.persistUserInfo(token)
                    BizError(response.code, response.msg)
                }
                else -> BizError(response.code, response.msg)
            }
        } catch (e: Exception) {
            WorkManagerBase.fromException(e)
        }

        coroutineContext.ensureActive()
        StoreContext.threadLocal
        AppUtils.checkSessionValid()
        when (res) {
            is BizError -> {
                val details = "Message       : ${res.msg ?: "(none)"}\nBusiness code : ${res.code}\n\n${trace.summary}"
                withContext(Dispatchers.IO) { writeSyncErrorLog("Sync API / Business failure", null, details) }
            }
            is ExceptionResult -> {
                val details = "Message    : ${res.error.message ?: "(none)"}\nError code : ${res.code}\n\n${trace.summary}"
                val error = res.error
                if (error !is CancellationException) {
                    withContext(Dispatchers.IO) { writeSyncErrorLog("Sync API / Request failure", error, details) }
                }
            }
            is Ok -> Unit
        }

        return when (res) {
            is Ok -> {
                val envelope = res.data as DiarySyncUploadResult?
                if (envelope == null || envelope.list.isNullOrBlank()) {
                    StoreContext.threadLocal
                    // With no result list, every remaining emoji goes to the same transaction task
                    // used for the skipped ones and is reported as failed. The skipped entries are
                    // merged into the result too.
                    AppUtils.getActiveBoxStore().runInTx(DispatchTask(7, emjs, ActionFunction(0)))
                    val pairs = ArrayList<Pair<String, SyncItemResult>>()
                    for (emj in emjs) {
                        val path = emj.uuid
                        if (path != null) {
                            pairs.add(Pair(path, SyncItemResult(false, null, null, "\u8fd4\u56de\u6570\u636e\u4e3a\u7a7a", false)))
                        }
                    }
                    return SyncBatchResult(LinkedHashMap(result + skipped + pairs.toMap()), false)
                }
                val json = CipherUtil.decrypt(envelope.list)
                val serverResults = AppBootstrap.jsonCodec.decodeFromString(ListSerializer(DiarySyncUploadItem.serializer()), json)
                // associateBy keeps the last item if the server returns a uuid twice. byUuid is
                // handed to the transaction task that writes the server results onto the emojis.
                val byUuid = serverResults.associateBy { it.uuid }
                StoreContext.threadLocal
                AppUtils.getActiveBoxStore().runInTx(DispatchTask(7, emjs, MultiLambda(byUuid, 1)))
                val map = LinkedHashMap<String, SyncItemResult>()
                val returnedUuids = serverResults.map { it.uuid }.toSet()
                for (r in serverResults) {
                    map[r.uuid] = SyncItemResult(true, r.serverId, r.serverVersion?.toLong(), null, false)
                }
                for (emj in emjs) {
                    val u = emj.uuid
                    if (u == null || returnedUuids.contains(u)) continue
                    map[u] = SyncItemResult(false, null, null, "\u670d\u52a1\u7aef\u672a\u8fd4\u56de\u8be5\u8bb0\u5f55\u7ed3\u679c", false)
                }
                // Merge order is result, then skipped, then the server entries, so the later map
                // wins on an equal uuid.
                SyncBatchResult(LinkedHashMap(result + skipped + map), true)
            }
            is BizError -> {
                Constants.cache.error("EmjSyncHandler upload BizError: ${res.code} ${res.msg}")
                StoreContext.threadLocal
                // Every sent emoji goes to the failure transaction task and gets the "code msg"
                // text. The batch is reported as failed.
                AppUtils.getActiveBoxStore().runInTx(DispatchTask(7, emjs, ActionFunction(0)))
                val pairs = ArrayList<Pair<String, SyncItemResult>>()
                for (emj in emjs) {
                    val path = emj.uuid
                    if (path != null) {
                        pairs.add(Pair(path, SyncItemResult(false, null, null, "${res.code} ${res.msg}", false)))
                    }
                }
                SyncBatchResult(LinkedHashMap(result + skipped + pairs.toMap()), false)
            }
            is ExceptionResult -> {
                val details = "code=${res.code}"
                val error = res.error
                if (error !is CancellationException) {
                    withContext(Dispatchers.IO) { writeSyncErrorLog("EmjSyncHandler upload", error, details) }
                }
                Constants.cache.error("EmjSyncHandler upload OtherError: ${res.code}")
                StoreContext.threadLocal
                // After the optional second log entry, every sent emoji is handled by the failure
                // task, and each result keeps the exception as failureCause.
                AppUtils.getActiveBoxStore().runInTx(DispatchTask(7, emjs, ActionFunction(0)))
                val pairs = ArrayList<Pair<String, SyncItemResult>>()
                for (emj in emjs) {
                    val path = emj.uuid
                    if (path != null) {
                        pairs.add(Pair(path, SyncItemResult(false, null, null, res.code.toString(), false, failureCause = res.error)))
                    }
                }
                SyncBatchResult(LinkedHashMap(result + skipped + pairs.toMap()), false)
            }
        }
    }

    /**
     * Requeues every pack or emoji whose syncStatus is 1, 2 or 3, and returns how many jobs were
     * enqueued. Status 2 is rewritten as 1 first. Rows without a uuid, or with a blank uuid,
     * are reset but not queued. Packs are enqueued with type 2 and emojis with type 1.
     */
    override fun getRetryCount(): Int {
        var count = 0
        if (kind == 0) {
            StoreContext.threadLocal
            val builder = AppUtils.getActiveBoxStore().boxFor(EmjPack::class.java).query()
            // Pack retries only look at rows whose type is not 0.
            builder.notEqual(EmjPackTable.typeColumn, 0L)
            val statusColumn = EmjPackTable.syncStatusColumn
            builder.equal(statusColumn, 1L)
            builder.or()
            builder.equal(statusColumn, 2L)
            builder.or()
            builder.equal(statusColumn, 3L)
            val list = builder.build().find()
            for (pack in list) {
                if (pack.syncStatus == 2) {
                    pack.syncStatus = 1
                    StoreContext.threadLocal
                    AppUtils.getActiveBoxStore().boxFor(EmjPack::class.java).put(pack)
                }
                // Only a null pack uuid is skipped here. A blank pack uuid is still enqueued and
                // counted.
                val uuid = pack.uuid ?: continue
                WorkManagerBase.enqueueSyncJob(2, uuid)
                count++
            }
            if (count > 0) {
                val cache = Constants.cache
                cache.explicitTag.set("EmjPackSyncHandler")
                cache.info("Bootstrapped $count emjPack jobs")
            }
            return count
        }
        StoreContext.threadLocal
        val box = AppUtils.getActiveBoxStore().boxFor(Emj::class.java)
        val statusColumn = EmjTable.syncStatusColumn
        // The emoji query has no type filter, so system emojis with a pending status are requeued
        // too.
        val condition = box.query()
            .equal(statusColumn, 1L).or()
            .equal(statusColumn, 2L).or()
            .equal(statusColumn, 3L)
        // use closes the built query once find has returned.
        val resultList = condition.build().use { it.find() }
        for (emj in resultList) {
            if (emj.syncStatus == 2) {
                emj.syncStatus = 1
                StoreContext.threadLocal
                AppUtils.getActiveBoxStore().boxFor(Emj::class.java).put(emj)
            }
            val path = emj.uuid ?: continue
            if (path.isBlank()) continue
            WorkManagerBase.enqueueSyncJob(1, path)
            count++
        }
        if (count > 0) {
            val cache = Constants.cache
            cache.explicitTag.set("EmjSyncHandler")
            cache.info("Bootstrapped $count emj jobs")
        }
        return count
    }

    /**
     * Always reports 0, whatever kind is.
     */
    override suspend fun getCount(): Int = 0

    companion object {
        /**
         * 将服务端拉取的 [NetEmjPackRecord] 写入本地表情包表。
         */
        @JvmStatic
        fun applyPulledPack(record: NetEmjPackRecord) {
            // Matching is by serverId first, then by uuid, and otherwise a new pack is inserted.
            // The first local match decides the outcome and returns.
            val uuid = record.uuid
            if (record.serverId.length > 0) {
                StoreContext.threadLocal
                val builder = AppUtils.getActiveBoxStore().boxFor(EmjPack::class.java).query()
                builder.equal(EmjPackTable.serverIdColumn, record.serverId, QueryBuilder.StringOrder.CASE_SENSITIVE)
                val emjPack = builder.build().findFirst()
                if (emjPack != null) {
                    // A local pack whose syncStatus is not 0 is still queued for upload. Leaving
                    // it untouched keeps the pull from overwriting those local values.
                    if (emjPack.syncStatus != 0) {
                        val cache = Constants.cache
                        cache.explicitTag.set("EmjPackSyncHandler")
                        cache.info("Skip pulled pack $uuid, local syncStatus=${emjPack.syncStatus}")
                        return
                    }
                    val remoteUpdate = record.updateDateValue
                    // Remote 1000 against a local 1000 or 1500 is skipped, while remote 2000
                    // against a local 1500 is applied. A remote updateDateValue of 0 turns this
                    // check off.
                    if (remoteUpdate > 0L && emjPack.updateTime >= remoteUpdate) {
                        val cache = Constants.cache
                        cache.explicitTag.set("EmjPackSyncHandler")
                        cache.info("Skip pulled pack $uuid, remote not newer ($remoteUpdate <= ${emjPack.updateTime})")
                        return
                    }
                    // applyTo reports whether it changed the pack, and the pack is saved only in
                    // that case.
                    if (record.applyTo(emjPack)) {
                        AppUtils.getActiveBoxStore().boxFor(EmjPack::class.java).put(emjPack)
                    }
                    return
                }
            }
            // This is reached when serverId is empty or no pack has it. The uuid match only checks
            // syncStatus and has no timestamp check.
            if (uuid.length > 0) {
                StoreContext.threadLocal
                val builder = AppUtils.getActiveBoxStore().boxFor(EmjPack::class.java).query()
                builder.equal(EmjPackTable.uuidColumn, uuid, QueryBuilder.StringOrder.CASE_SENSITIVE)
                val existingByUuid = builder.build().findFirst()
                if (existingByUuid != null) {
                    if (existingByUuid.syncStatus != 0) {
                        val cache = Constants.cache
                        cache.explicitTag.set("EmjPackSyncHandler")
                        cache.info("Skip pulled pack $uuid (by uuid), syncStatus=${existingByUuid.syncStatus}")
                        return
                    }
                    if (record.applyTo(existingByUuid)) {
                        AppUtils.getActiveBoxStore().boxFor(EmjPack::class.java).put(existingByUuid)
                    }
                    return
                }
            }
            // Only a record not marked deleted creates a new pack, so a deletion for an unknown
            // pack is dropped. A non-numeric serverVersion becomes 0, and the pack is stored with
            // type 1 and syncStatus 0.
            if (record.isDelete == 0) {
                val serverVersion = record.serverVersion.toLongOrNull() ?: 0L
                val emjPack = EmjPack(
                    recordName = record.name,
                    createTime = record.createDateValue,
                    updateTime = record.updateDateValue,
                    type = 1,
                    index = record.index,
                    color = record.colorHex,
                    isDelete = false,
                    uuid = record.uuid,
                    syncStatus = 0,
                    serverId = record.serverId,
                    serverVersion = serverVersion
                )
                StoreContext.threadLocal
                AppUtils.getActiveBoxStore().boxFor(EmjPack::class.java).put(emjPack)
            }
        }
    }
}
