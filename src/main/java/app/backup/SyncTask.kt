/*
 * Restores a LocalBackupPayload into an ObjectBox store in three passes (packs, then emotions,
 * then diaries) and calls onFinished after all three. Each pass finds the local rows matching a
 * backup item and hands them, with the mode and the counter references, to runWithCounter. A row
 * is written only when that call returns true, and it reuses the matched row's id and server
 * fields. After each write, onItemSaved receives a kind code (2 pack, 1 emotion, 0 diary) and the
 * stored uuid. The emotion lookup maps are updated after every save, so later emotions in the same
 * snapshot find rows written earlier in this run.
 */
package app.backup

import app.AppBootstrap
import app.content.AttachAttr
import app.diary.media.LevelResolver
import app.media.util.WorkManagerBase
import app.diary.page.NetDiaryRecord
import app.diary.page.NetEmjRecord
import app.merge.runWithCounter
import app.sticker.StickerConverter
import app.sync.ActionFunction
import emmo.diary.app.entity.db.Diary
import emmo.diary.app.entity.db.Emj
import emmo.diary.app.entity.db.EmjPack
import io.objectbox.BoxStore
import kotlin.jvm.internal.Ref
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive
import org.json.JSONArray

class SyncTask(
    val boxStore: BoxStore,
    val snapshot: LocalBackupPayload,
    val onFinished: ExportStep,
    val onItemSaved: ActionFunction,
    val filterOne: Ref.IntRef,
    val filterTwo: Ref.IntRef,
    val filterThree: (Int, Int) -> Unit,
    val filterFour: Ref.IntRef,
    val mode: Int,
    val assetResolver: AssetPathResolver,
    val languageTag: String,
    val assetsDir: String,
    val resourcePrefix: String,
) : Runnable {
    override fun run() {
        val packBox = boxStore.boxFor(EmjPack::class.java)
        val emojiBox = boxStore.boxFor(Emj::class.java)
        val diaryBox = boxStore.boxFor(Diary::class.java)

        // Rows are grouped by uuid; the first row of a group is treated as the existing one, and
        // the whole group is passed to runWithCounter.
        val existingPacks = packBox.all.groupBy { it.uuid }
        val allEmoji = emojiBox.all
        val existingEmojiByUuid = allEmoji.groupBy { it.uuid }.toMutableMap()
        // Only type 0 emotions are indexed by path, because system emotions store their level
        // index text or image name in path, which is exactly what systemIndex is matched against.
        val existingEmojiByImage = allEmoji.filter { it.type == 0 }.groupBy { it.path }.toMutableMap()
        val existingDiaries = diaryBox.all.groupBy { it.uuid }

        snapshot.packs.forEach { pack ->
            val existingVersions = existingPacks[pack.uuid]
            val existing = existingVersions?.firstOrNull()
            if (
                runWithCounter(
                    onFinished,
                    filterOne,
                    filterTwo,
                    filterThree,
                    filterFour,
                    mode,
                    existingVersions,
                    existing?.isDelete == true,
                )
            ) {
                // An id of 0 makes ObjectBox insert a new row, while a matched id updates that row
                // in place. serverId and serverVersion come from the local row; the backup's
                // serverId is not used.
                packBox.put(
                    EmjPack(
                        id = existing?.id ?: 0L,
                        recordName = pack.name,
                        createTime = pack.createDateValue,
                        updateTime = pack.updateDateValue,
                        type = 1,
                        index = pack.index,
                        color = pack.colorHex,
                        uuid = pack.uuid,
                        syncStatus = 1,
                        serverId = existing?.serverId.orEmpty(),
                        serverVersion = existing?.serverVersion ?: 0L,
                    ),
                )
                onItemSaved(2, pack.uuid)
            }
        }

        val asyncExtras = snapshot.extras
        snapshot.emotions.forEach { emotion ->
            val systemIndex = if (emotion.sourceType == 0) {
                val image = emotion.systemImageName
                if (image.isNullOrEmpty()) {
                    throw IllegalArgumentException("Missing system emotion image name")
                }
                LevelResolver.levelNames.indexOf(image)
                    .takeIf { it >= 0 }?.toString()
                    ?: image
            } else {
                null
            }

            val sameUuid = existingEmojiByUuid[emotion.uuid].orEmpty()
            val sameImage = systemIndex?.let { index ->
                existingEmojiByImage[index].orEmpty()
            }.orEmpty()
            // Rows whose uuid equals the system image name are included because a system emotion
            // saved without an earlier uuid takes that name as its uuid below.
            val sameComponentName = systemIndex?.let {
                sameImage + existingEmojiByUuid[emotion.systemImageName].orEmpty()
            }.orEmpty()
            // distinctBy drops a row found both by uuid and by path. Uuid matches come first in
            // the list, so they win when existing is chosen.
            val existingForEmotion = (sameUuid + sameComponentName)
                .distinctBy { it.id }

            val existing = existingForEmotion.firstOrNull()
            if (
                runWithCounter(
                    onFinished,
                    filterOne,
                    filterTwo,
                    filterThree,
                    filterFour,
                    mode,
                    existingForEmotion,
                    existing?.isDelete == true,
                )
            ) {
                val serverUrl = emotion.url.orEmpty()
                // The stored uuid keeps a non-blank existing uuid. Otherwise a system emotion uses
                // its image name (non-empty by the check above) and a custom emotion uses its
                // backup uuid.
                val localUuid = existing?.uuid
                    ?.takeIf { !it.isBlank() }
                    ?: systemIndex?.let { requireNotNull(emotion.systemImageName) }
                    ?: emotion.uuid
                // The payload's extras for this emotion are copied, and the full backup record is
                // added under androidWire, so the stored JSON holds both.
                val extraJson = (
                    asyncExtras?.emotionExtras?.get(emotion.uuid) ?: JsonObject(emptyMap())
                ).toMutableMap()
                extraJson["androidWire"] =
                    LocalBackupPayload.json.encodeToJsonElement(NetEmjRecord.serializer(), emotion)
                // A new row uses id 0. createDateValue falls back from a non-positive backup value
                // to the existing row's date, then to 0. index comes from an integer "index" in
                // the extras, else 0. An empty packId becomes null, and remoteUrl is kept only for
                // http URLs. workId and authorId prefer the backup over the existing row.
                val saved = Emj(
                    id = existing?.id ?: 0L,
                    path = systemIndex
                        ?: assetResolver(serverUrl, languageTag),
                    remoteUrl = serverUrl.takeIf { WorkManagerBase.isHttpUrl(it) }.orEmpty(),
                    desc = emotion.describe,
                    rate = emotion.score,
                    createDateValue = emotion.createDateValue
                        .takeIf { it > 0 }
                        ?: existing?.createDateValue
                        ?: 0L,
                    type = emotion.sourceType,
                    index = asyncExtras?.emotionExtras?.get(emotion.uuid)
                        ?.get("index")?.jsonPrimitive?.intOrNull
                        ?: 0,
                    packId = emotion.packId
                        ?.takeIf { it.isNotEmpty() },
                    uuid = localUuid,
                    localBackupExtras = JsonObject(extraJson).toString(),
                    syncStatus = 1,
                    serverId = existing?.serverId.orEmpty(),
                    serverVersion = existing?.serverVersion ?: 0L,
                    workId = emotion.workId ?: existing?.workId,
                    authorId = emotion.authorId ?: existing?.authorId,
                )
                emojiBox.put(saved)
                onItemSaved(1, localUuid)
                // Replacing these map entries makes a later emotion with the same uuid or system
                // path update this row instead of inserting another.
                existingEmojiByUuid[localUuid] = listOf(saved)
                systemIndex?.let { existingEmojiByImage[it] = listOf(saved) }
            }
        }

        snapshot.diaries.forEach { diary ->
            val existingVersions = existingDiaries[diary.uuid]
            val existing = existingVersions?.firstOrNull()
            if (
                runWithCounter(
                    onFinished,
                    filterOne,
                    filterTwo,
                    filterThree,
                    filterFour,
                    mode,
                    existingVersions,
                    existing?.isDelete == true,
                )
            ) {
                val target = Diary(
                    attachAttr = "[]",
                    todoAttr = "[]",
                    sticker = "[]",
                    uuid = diary.uuid,
                )
                // The record is applied with its extra text and flag cleared
                check(diary.copy(serverId = "", serviceVersion = 0).updateFromDiary(target, LevelResolver()))
                // These assignments come after updateFromDiary, so id, server fields and sync
                // status come from the local row no matter what the update wrote. A false result
                // from updateFromDiary makes check throw before this point.
                target.id = existing?.id ?: 0L
                target.serverId = existing?.serverId.orEmpty()
                target.serverVersion = existing?.serverVersion ?: 0L
                target.syncStatus = 1
                // emjPath is resolved the same way as an emotion's path: level index text or the
                // image name for system expressions, and a resolved asset path otherwise.
                target.emjPath = if (diary.expression.sourceType == 0) {
                    val image = diary.expression.imageName
                    if (image.isNullOrEmpty()) {
                        throw IllegalArgumentException("Missing system emotion image name")
                    }
                    LevelResolver.levelNames.indexOf(image)
                        .takeIf { it >= 0 }?.toString()
                        ?: image
                } else {
                    assetResolver(diary.expression.url, languageTag)
                }
                val attachments = target.attachList
                // Attachments whose remoteUrl starts with assets/ get a local path under
                // resourcePrefix and an empty remoteUrl. Re-encoding the list into attachAttr
                // below is what stores these changes.
                attachments.forEach { attachment ->
                    val remote = attachment.remoteUrl.orEmpty()
                    if (remote.startsWith("assets/")) {
                        attachment.path = assetResolver(remote, resourcePrefix)
                        attachment.remoteUrl = ""
                    }
                }
                target.attachAttr = AppBootstrap.json.encodeToString(
                    ListSerializer(AttachAttr.serializer()),
                    attachments,
                )
                val archive = (
                    asyncExtras?.diaryExtras?.get(diary.uuid) ?: JsonObject(emptyMap())
                ).toMutableMap()
                // Stickers saved in the extras under androidStickers are preferred and are removed
                // from the map so they are not stored twice. Otherwise they are rebuilt from the
                // backup's stickers, and an empty result is read as an empty array.
                val stickerArray = JSONArray(
                    archive.remove("androidStickers")?.toString()
                        ?: StickerConverter.stickersToJson(diary.stickers)
                            .ifEmpty { "[]" },
                )
                // Only type 1 entries are rewritten. Each one is paired with the diary.stickers
                // entry at the same position, so the two lists must line up; a missing entry
                // throws.
                repeat(stickerArray.length()) { index ->
                    val item = stickerArray.getJSONObject(index)
                    if (item.optInt("type") != 1) {
                        return@repeat
                    }
                    val url = diary.stickers.getOrNull(index)?.url
                        ?: throw IllegalStateException("Invalid sticker")
                    // path gets a resolved asset path only for assets/ URLs, and remote_path only
                    // for http URLs; any other URL leaves both empty.
                    item.put(
                        "path",
                        if (url.startsWith("assets/")) {
                            assetResolver(url, assetsDir)
                        } else {
                            ""
                        },
                    )
                    item.put(
                        "remote_path",
                        url.takeIf { WorkManagerBase.isHttpUrl(it) }.orEmpty(),
                    )
                }
                target.sticker = stickerArray.toString()
                // Each entry of the images and stickerPhotos arrays is passed through
                // assetResolver against assetsDir; keys that are absent or not arrays are left
                // unchanged.
                listOf("images", "stickerPhotos").forEach { key ->
                    (archive[key] as? JsonArray)?.let { arrayValue ->
                        archive[key] = JsonArray(
                            arrayValue.map { item ->
                                JsonPrimitive(assetResolver(item.jsonPrimitive.content, assetsDir))
                            },
                        )
                    }
                }
                // A missing or non-integer expressionScore keeps the rate set by updateFromDiary.
                target.emjRate = archive["expressionScore"]
                    ?.jsonPrimitive
                    ?.intOrNull
                    ?: target.emjRate
                // The backup diary is archived with its serverId and serviceVersion intact, not
                // the cleared copy applied above.
                archive["androidWire"] =
                    LocalBackupPayload.json.encodeToJsonElement(NetDiaryRecord.serializer(), diary)
                target.localBackupExtras = JsonObject(archive).toString()
                diaryBox.put(target)
                onItemSaved(0, diary.uuid)
            }
        }
        // This line is reached only if no item threw, so an error in any pass skips this callback.
        onFinished()
    }

}
