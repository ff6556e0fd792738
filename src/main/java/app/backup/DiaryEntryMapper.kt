/*
 * Converts stored emotion rows (Emj) or diary rows (Diary) into network records for a backup
 * export. It stages each referenced file through ExportTask.stageAssetOrSkip and collects each
 * record's leftover extras JSON into maps shared with the caller. The mode field is set by
 * whichever constructor ran and picks the branch in invoke. The counter and pathCounter are
 * Ref.IntRef objects held by the caller, so progress and path numbering carry on across instances.
 * Each item is checked with ExportTask.checkOperation, staged, merged with data decoded from its
 * "androidWire" extra, stored by uuid and counted.
 */
package app.backup

import app.content.AttachAttr
import app.diary.media.DiaryUtils
import app.diary.media.LevelResolver
import app.diary.media.ReferenceEntry
import app.diary.page.NetAttachment
import app.diary.page.NetDiaryRecord
import app.diary.page.NetEmjRecord
import app.diary.page.NetExpressionFactory
import app.diary.page.DiaryPageBuilder
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import app.diary.page.NetSticker
import app.diary.page.NetTransform
import emmo.diary.app.entity.db.Diary
import emmo.diary.app.entity.db.Emj
import kotlin.jvm.internal.Ref
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive
import org.json.JSONArray
import java.io.File

/**
 * 导出记录：mode 0 转换表情，mode 1 转换日记，同时暂存引用到的文件。
 *
 * 两种模式共用字段：
 * - mode 0（表情）：entries 收集表情 extras，remotePaths / stagedPaths 为暂存路径表，knownIds 为可导出的 packId 集合
 * - mode 1（日记）：entries 按 emjPath 查表情路径，remotePaths 收集日记 extras，stagedPaths / knownIds 为暂存路径表
 */
class DiaryEntryMapper : () -> Any {
    /**
     * 0 selects emotion conversion and any other value selects diary conversion; the first
     * constructor sets 0 and the second sets 1.
     */
    val mode: Int
    /**
     * Only third (mode 0, cast to Iterable<Emj>) and second (mode 1, cast to Iterable<Diary>) are
     * read; first is not used here.
     */
    val source: Triple<*, *, *>
    val entries: LinkedHashMap<String, Any?>
    val progress: (Int, Int) -> Unit
    /**
     * Incremented once per source item, skipped emotions included, so the value passed to progress
     * can reach total.
     */
    val counter: Ref.IntRef
    val total: Int
    val context: CoroutineContext
    val scope: Account
    val pathCounter: Ref.IntRef
    val remotePaths: LinkedHashMap<String, Any?>
    val baseDir: File
    val stagedPaths: LinkedHashMap<String, Any?>
    /**
     * Typed Any because it holds a Set<String> in mode 0 and a LinkedHashMap in mode 1; invoke
     * casts it according to mode.
     */
    val knownIds: Any

    /**
     * Emotion-mode constructor; parent is accepted but not stored.
     */
    constructor(
        source: Triple<*, *, *>,
        @Suppress("UNUSED_PARAMETER") parent: CoroutineScope,
        entries: LinkedHashMap<String, Any?>,
        progress: (Int, Int) -> Unit,
        counter: Ref.IntRef,
        total: Int,
        context: CoroutineContext,
        scope: Account,
        pathCounter: Ref.IntRef,
        remotePaths: LinkedHashMap<String, Any?>,
        baseDir: File,
        stagedPaths: LinkedHashMap<String, Any?>,
        knownIds: Set<String>,
    ) {
        mode = 0
        this.source = source
        this.entries = entries
        this.progress = progress
        this.counter = counter
        this.total = total
        this.context = context
        this.scope = scope
        this.pathCounter = pathCounter
        this.remotePaths = remotePaths
        this.baseDir = baseDir
        this.stagedPaths = stagedPaths
        this.knownIds = knownIds
    }

    /**
     * Diary-mode constructor; here entries is only read, as a map from emjPath to remote URL,
     * while remotePaths receives each diary's extras.
     */
    constructor(
        source: Triple<*, *, *>,
        entries: LinkedHashMap<String, Any?>,
        remotePaths: LinkedHashMap<String, Any?>,
        progress: (Int, Int) -> Unit,
        counter: Ref.IntRef,
        total: Int,
        context: CoroutineContext,
        scope: Account,
        pathCounter: Ref.IntRef,
        stagedPaths: LinkedHashMap<String, Any?>,
        baseDir: File,
        knownIds: LinkedHashMap<String, Any?>,
    ) {
        mode = 1
        this.source = source
        this.entries = entries
        this.remotePaths = remotePaths
        this.progress = progress
        this.counter = counter
        this.total = total
        this.context = context
        this.scope = scope
        this.pathCounter = pathCounter
        this.stagedPaths = stagedPaths
        this.baseDir = baseDir
        this.knownIds = knownIds
    }

    /**
     * Returns a MutableList of NetEmjRecord in mode 0 or of NetDiaryRecord otherwise; the casts
     * are unchecked, so a wrong element type fails with ClassCastException during iteration.
     */
    @Suppress("LongMethod", "CyclomaticComplexity", "NestedBlockDepth", "UNCHECKED_CAST")
    override fun invoke(): Any {
        when (mode) {
            0 -> {
                val out = mutableListOf<NetEmjRecord>()
                for (e in source.third as Iterable<Emj>) {
                    // Runs before any staging for the item, so the export can stop between items.
                    ExportTask.checkOperation(context, scope)
                    var rec: NetEmjRecord? = null
                    val relPath: String?
                    if (e.type == 0) {
                        relPath = null
                    } else {
                        // Non-system emotions reference a file; a null staged path means the
                        // emotion is left out of the output but still counted.
                        relPath = ExportTask.stageAssetOrSkip(
                            pathCounter, remotePaths, baseDir, stagedPaths, context, scope, e.path, e.remoteUrl
                        )
                        if (relPath == null) {
                            // Counting skipped items keeps counter in step with total.
                            progress(++counter.element, total)
                            continue
                        }
                    }
                    val extras = parseJsonOrEmpty(e.localBackupExtras)
                    // The wire copy is a full serialized NetEmjRecord, used only to fill fields
                    // the row lacks.
                    val wire = extras["androidWire"]?.let {
                        LocalBackupPayload.json.decodeFromJsonElement(NetEmjRecord.serializer(), it)
                    }

                    // A null uuid throws IllegalArgumentException and aborts the whole conversion.
                    val mUuid = requireNotNull(e.uuid)
                    // Any non-zero type collapses to 1.
                    val typeVal = if (e.type == 0) 0 else 1
                    val desc = e.desc
                    val rate = e.rate
                    val packId = e.packId
                    // packId is kept only when it is listed in knownIds; otherwise it is exported
                    // as null.
                    val netPackId =
                        if (packId != null && packId in (knownIds as Set<*>)) packId else null
                    // path 字段：仅 type=0（系统表情）把数字索引换成 LevelResolver.levelNames 中的名字，换不到时保留原值；
                    // 其余类型置 null。
                    val mPath: String? =
                        if (e.type == 0) {
                            val raw = e.path
                            require(!raw.isNullOrEmpty()) { "Missing system emotion path" }
                            // Example: raw "3" becomes levelNames[3] if that index exists, "99"
                            // past the end stays "99", and a non-numeric "smile" stays "smile".
                            raw.toIntOrNull()?.let { LevelResolver.levelNames.getOrNull(it) } ?: raw
                        } else {
                            null
                        }
                    // Row date is used only when positive; e.g. a row value of 0 with a wire value
                    // of 1234 gives 1234, and with no wire record it gives 0.
                    val createDate = e.createDateValue.takeIf { it > 0 } ?: wire?.createDateValue ?: 0L
                    // The update date comes only from the wire record.
                    val mUpdate = wire?.updateDateValue ?: 0L
                    val authorId = e.authorId ?: wire?.authorId
                    val workId = e.workId ?: wire?.workId

                    rec = NetEmjRecord(
                        uuid = mUuid,
                        sourceType = typeVal,
                        describe = desc,
                        score = rate,
                        packId = netPackId,
                        systemImageName = mPath,
                        createDateValue = createDate,
                        updateDateValue = mUpdate,
                        authorId = authorId,
                        workId = workId,
                        url = relPath
                    )
                    // The extras are stored without androidWire so the wire copy is not
                    // duplicated, and they gain the row's index.
                    val emjExtras = extras.toMutableMap()
                    emjExtras.remove("androidWire")
                    emjExtras["index"] = JsonPrimitive(e.index)
                    // Keyed by uuid; a repeated uuid overwrites the earlier extras.
                    entries[rec.uuid] = JsonObject(emjExtras)
                    progress(++counter.element, total)
                    if (rec != null) {
                        out.add(rec)
                    }
                }

                return out
            }

            else -> {
                val out = mutableListOf<NetDiaryRecord>()
                for (j in source.second as Iterable<Diary>) {
                    ExportTask.checkOperation(context, scope)
                    // In this mode knownIds is the staged-path table handed to every
                    // stageAssetOrSkip call.
                    val pathRefs = knownIds as LinkedHashMap<String, Any?>
                    // 表情来源：emjType == 0 直接生成；否则暂存 emjPath 对应的文件，
                    // 暂存失败时退回 createSystemExpression(0, 0, "0")。
                    val expression = if (j.emjType == 0) {
                        // System expressions (emjType 0) need no file.
                        NetExpressionFactory.createExpression(j, null)
                    } else {
                        val relPath = ExportTask.stageAssetOrSkip(
                            pathCounter, stagedPaths, baseDir, pathRefs, context, scope,
                            j.emjPath, entries[j.emjPath] as String?
                        )
                        relPath?.let { NetExpressionFactory.createExpression(j, it) }
                            ?: NetExpressionFactory.createSystemExpression(0, 0, "0")
                    }
                    val page = DiaryPageBuilder.toPage(j, expression)
                    // zip pairs attachments with attachList by index and stops at the shorter
                    // list.
                    val attExtras = page.attachments.zip<NetAttachment, AttachAttr?>(j.attachList)

                    // Attachments whose file cannot be staged are dropped; kept ones take the
                    // staged relative path as url.
                    page.attachments = attExtras.mapNotNull { (attachment, extra) ->
                        val relPath = ExportTask.stageAssetOrSkip(
                            pathCounter, stagedPaths, baseDir, pathRefs, context, scope,
                            extra!!.path, extra.remoteUrl
                        )
                        if (relPath == null) null else attachment.copy(url = relPath)
                    }
                    // Recomputed after dropping, so the total counts only attachments that were
                    // kept.
                    page.attachmentTotalBytes = DiaryUtils.sumBytes(page.attachments.map { ReferenceEntry(it.url, it.fileSizeBytes) })

                    // sticker JSON 数组按下标与 page.stickers 一一对应
                    val stickerJson = JSONArray(
                        j.sticker?.takeIf { it.isNotBlank() } ?: "[]"
                    )
                    val outAndroidStickers = JSONArray()
                    page.stickers = page.stickers.mapIndexedNotNull { idx, sticker ->
                        val obj = stickerJson.getJSONObject(idx)
                        // Type 1 stickers reference a file; a failed stage drops the sticker
                        // before its JSON is appended, so outAndroidStickers stays index-aligned
                        // with the new page.stickers.
                        val relPath = if (obj.optInt("type", 0) == 1) {
                            ExportTask.stageAssetOrSkip(
                                pathCounter, stagedPaths, baseDir, pathRefs, context, scope,
                                obj.optString("path"), obj.optString("remote_path")
                            ) ?: return@mapIndexedNotNull null
                        } else sticker.url
                        // The JSON now points at the staged path with an empty remote path.
                        if (obj.optInt("type", 0) == 1) {
                            obj.put("path", relPath)
                            obj.put("remote_path", "")
                        }
                        // 处理后的 sticker JSON 写入 out 数组，之后存到 androidStickers
                        outAndroidStickers.put(obj)
                        // 有 centerXPro 时按 JSON 中的位置与变换矩阵更新，否则只换 url
                        val newStickerWire: NetSticker? = if (obj.has("centerXPro")) {
                            // getDouble throws if centerXPro or centerY is absent; missing matrix
                            // keys default to the identity (a=1, d=1, others 0).
                            val cxPro = obj.getDouble("centerXPro")
                            val cyPro = obj.getDouble("centerY")
                            val a = obj.optDouble("a", 1.0)
                            val b = obj.optDouble("b", 0.0)
                            val c = obj.optDouble("c", 0.0)
                            val d = obj.optDouble("d", 1.0)
                            val tx = obj.optDouble("tx", 0.0)
                            val ty = obj.optDouble("ty", 0.0)
                            sticker.copy(centerXPro = cxPro, centerY = cyPro, transform = NetTransform(a, b, c, d, tx, ty), url = relPath)
                        } else {
                            sticker.copy(url = relPath)
                        }

                        newStickerWire
                    }

                    // images / stickerPhotos 中的每个路径重新暂存并换成暂存后的路径，暂存失败的条目丢弃
                    fun transformPhotoArr(arr: JsonArray?) = JsonArray(
                        arr?.mapNotNull { elem ->
                            val rel = ExportTask.stageAssetOrSkip(
                                pathCounter, stagedPaths, baseDir, pathRefs, context, scope,
                                elem.jsonPrimitive.content, null
                            ) ?: return@mapNotNull null
                            JsonPrimitive(rel)
                        }.orEmpty()
                    )
                    val extras = parseJsonOrEmpty(j.localBackupExtras)
                    val mutableExtras = extras.toMutableMap()
                    for (key in listOf("images", "stickerPhotos")) {
                        // Keys that are absent or not arrays are left unchanged.
                        val before = mutableExtras[key] as? JsonArray ?: continue
                        mutableExtras[key] = transformPhotoArr(before)
                    }
                    // androidWire is removed from the stored extras; only recordName and version
                    // are taken from it.
                    val wire = mutableExtras.remove("androidWire")
                        ?.let { LocalBackupPayload.json.decodeFromJsonElement(NetDiaryRecord.serializer(), it) }
                    if (wire != null) {
                        page.recordName = wire.recordName
                        page.version = wire.version
                    }
                    // The org.json array is converted to a kotlinx JsonElement by re-parsing its
                    // text.
                    mutableExtras["androidStickers"] = LocalBackupPayload.json.parseToJsonElement(outAndroidStickers.toString())
                    mutableExtras["expressionScore"] = JsonPrimitive(j.emjRate)
                    // Extras are keyed by page uuid; a repeated uuid overwrites the earlier entry.
                    remotePaths[page.uuid] = JsonObject(mutableExtras)
                    progress(++counter.element, total)
                    out.add(page)
                }

                return out
            }
        }
    }
}
