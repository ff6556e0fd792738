package app.backup

import app.diary.media.LevelResolver
import app.diary.page.NetEmjPackRecord
import app.task2.createLevelResolverTask
import emmo.diary.app.entity.db.Diary
import emmo.diary.app.entity.db.Emj
import emmo.diary.app.entity.db.EmjPack
import io.objectbox.BoxStore
import kotlin.jvm.internal.Ref
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive
import org.json.JSONArray

/**
 * Merges a read backup into [store], run inside one store transaction: packs, emotions and diaries
 * whose uuid the store already has are skipped, the others are added with their files pointed at the
 * restored copies ([resolver]) and a sync job queued through [enqueueSync] (record type, uuid).
 */
class ImportTransaction(
    val store: BoxStore,
    val payload: LocalBackupPayload,
    val check: () -> Unit,
    val enqueueSync: (Any?, Any?) -> Any?,
    val merged: Ref.IntRef,
    val skipped: Ref.IntRef,
    val progress: (Int, Int) -> Unit,
    val processed: Ref.IntRef,
    val total: Int,
    val resolver: AssetPathResolver,
    val emojiDir: String,
    val stickerDir: String,
    val attachDir: String,
) : Runnable {

    private fun step(added: Boolean) {
        if (added) merged.element++ else skipped.element++
        progress(++processed.element, total)
    }

    override fun run() {
        val packBox = store.boxFor(EmjPack::class.java)
        val emjBox = store.boxFor(Emj::class.java)
        val diaryBox = store.boxFor(Diary::class.java)
        val packUuids = packBox.all.mapNotNull { it.uuid }.toSet()
        val emjUuids = emjBox.all.mapNotNull { it.uuid }.toSet()
        val diaryUuids = diaryBox.all.mapNotNull { it.uuid }.toSet()

        for (p in payload.packs) {
            check()
            val add = p.uuid !in packUuids
            if (add) {
                val pack = EmjPack()
                NetEmjPackRecord(p.colorHex, p.createDateValue, p.index, p.isDelete, p.name, p.recordType,
                    p.serverId, p.serverVersion, p.updateDateValue, p.uuid).applyTo(pack)
                packBox.put(pack)
                enqueueSync(2, p.uuid)
            }
            step(add)
        }

        for (e in payload.emotions) {
            check()
            val add = e.uuid !in emjUuids
            if (add) {
                val emj = Emj()
                e.applyTo(emj)
                // A staged file comes back as the restored copy; a web address stays the remote url.
                val url = e.url
                if (url != null && url.startsWith("assets/")) {
                    emj.path = resolver(url, emojiDir)
                    emj.remoteUrl = ""
                }
                val extras = payload.extras?.emotions?.get(e.uuid) as? JsonObject
                extras?.get("index")?.jsonPrimitive?.intOrNull?.let { emj.index = it }
                extras?.let { emj.localBackupExtras = JsonObject(it - "index").toString() }
                emjBox.put(emj)
                emj.path?.let { enqueueSync(1, it) }
            }
            step(add)
        }

        val levels = store.callInReadTx(createLevelResolverTask(store)) as LevelResolver
        for (d in payload.diaries) {
            check()
            val add = d.uuid !in diaryUuids
            if (add) {
                d.expression.url = resolver(d.expression.url, emojiDir)
                d.attachments = d.attachments.map { it.copy(url = resolver(it.url, attachDir)) }
                d.stickers = d.stickers.map { it.copy(url = resolver(it.url, stickerDir)) }
                val diary = Diary().also { it.uuid = d.uuid.ifEmpty { null } }
                d.updateFromDiary(diary, levels)
                val extras = (payload.extras?.diaries?.get(d.uuid) as? JsonObject)?.toMutableMap() ?: mutableMapOf()
                // The app's own sticker layout, with each file path pointed at its restored copy.
                (extras.remove("androidStickers") as? JsonArray)?.let { stickers ->
                    val json = JSONArray(stickers.toString())
                    for (i in 0 until json.length()) {
                        val o = json.getJSONObject(i)
                        if (o.optInt("type", 0) == 1) o.put("path", resolver(o.optString("path"), stickerDir))
                    }
                    diary.sticker = json.toString()
                }
                extras.remove("expressionScore")?.jsonPrimitive?.intOrNull?.let { diary.emjRate = it }
                for (key in listOf("images", "stickerPhotos")) {
                    val paths = extras[key] as? JsonArray ?: continue
                    extras[key] = JsonArray(paths.map { JsonPrimitive(resolver(it.jsonPrimitive.content, stickerDir)) })
                }
                if (extras.isNotEmpty()) diary.localBackupExtras = JsonObject(extras).toString()
                diaryBox.put(diary)
                diary.uuid?.let { enqueueSync(0, it) }
            }
            step(add)
        }
    }
}
