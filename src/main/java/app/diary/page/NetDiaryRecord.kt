/*
 * Turns a diary record received from the server into the local Diary entity. updateFromDiary first
 * rejects a record whose server id differs from one the diary already holds. It then works out the
 * emotion image and level with DiarySyncModels, NoticeRouter and the supplied LevelResolver, and
 * maps the record's numbers to local values. It encodes colors, checklist and attachments as JSON
 * through AppBootstrap.jsonCodec and stickers through StickerConverter. Last, it overwrites the
 * diary in one copyFrom call. The companion lazily builds serializers for the list-valued
 * properties, keyed by each property's position.
 */
package app.diary.page

import app.content.AttachAttr
import app.content.ForegroundAttr
import app.content.TodoAttr
import app.AppBootstrap
import app.diary.media.LevelResolver
import app.diary.media.NoticeRouter
import app.sticker.StickerConverter
import emmo.diary.app.entity.db.Diary
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.builtins.ListSerializer

/**
 * Mutable serializable mirror of the server record, with 28 constructor properties;
 * kotlinx.serialization fills any property missing from the input with its default value.
 */
@Serializable
data class NetDiaryRecord(
    var attachments: List<NetAttachment> = emptyList(),
    var attachmentTotalBytes: Long? = null,
    var checkList: List<NetCheckBox> = emptyList(),
    var colors: List<NetColorSpan> = emptyList(),
    var content: String = "",
    var accessPermission: Int = 0,
    var createDateValue: Long = 0,
    var dateValue: Long = 0,
    var expression: NetExpression = NetExpression(),
    var label: String = "",
    var lat: String = "",
    var lng: String = "",
    var locationName: String = "",
    var mood: String = "",
    var stickers: List<NetSticker> = emptyList(),
    var text: String = "",
    var textAlignment: Int? = null,
    var recordName: String = "",
    var recordType: String = "EMDiaryRecord",
    var version: String = "",
    var weather: Int = 0,
    var serverId: String = "",
    var serviceVersion: Int = 0,
    var syncCursor: Long = 0,
    var userId: Long = 0,
    var updateDateValue: Long = 0,
    var uuid: String = "",
    var isDelete: Int = 0
) {
    /**
     * Applies this network record to the local [diary].
     * Returns false without changes when the diary already has a different non-empty server id.
     */
    fun updateFromDiary(diary: Diary, levelResolver: LevelResolver): Boolean {
        // A null local server id counts as empty, so a diary that has never been synced accepts a
        // record with any server id.
        val sid = diary.serverId ?: ""
        if (sid.isNotEmpty() && serverId != sid) return false

        val exp = expression
        // The image URL and source type returned here are used in place of the expression's own
        // url and sourceType for the rest of the method.
        val (imageUrl, srcType) = DiarySyncModels.resolveImage(
            exp.sourceType,
            diary.emjType,
            exp.imageName,
            exp.url,
            diary.emjPath
        )

        // Resolve emotion level
        val emjLevel = if (srcType == 0) {
            // For system images (source type 0), the level comes from the image's index lookup
            // rather than from the expression's score.
            NoticeRouter.lookupIndex(imageUrl)
        } else {
            val expScore = exp.score
            // Only scores from 1 to 10 are trusted; a null score or one out of range falls through
            // to the resolver.
            if (expScore != null && expScore in 1..10) {
                expScore
            } else {
                val strippedUrl = NoticeRouter.stripQueryAndFragment(imageUrl)
                // A URL that strips to null always counts as changed.
                val imageChanged = strippedUrl == null || strippedUrl != NoticeRouter.stripQueryAndFragment(diary.emjPath)
                // In this branch srcType is non-zero, so the diary's stored rate is passed on only
                // when the local diary is also non-system and the image is the same; otherwise the
                // resolver starts from 0.
                val rate = if ((srcType == 0) != (diary.emjType == 0) || imageChanged) 0 else diary.emjRate
                levelResolver.resolveLevel(srcType, rate, imageUrl)
            }
        }

        // Get entity ID
        val diaryId = diary.id

        // Determine isDeleted
        val isDeleted = isDelete != 0

        // Update BmobId
        val bmobIdVal: Long = this.serviceVersion.toLong()

        // Text content
        val textContent = text.takeIf { it.isNotEmpty() } ?: content

        // Weather
        val weatherVal = weather - 1

        // Text alignment
        val textAlignmentVal = when (this.textAlignment) {
            // Alignment codes are remapped: 0 becomes 1 and 2 becomes 3, while null, 1 and every
            // other value become 2.
            0 -> 1
            2 -> 3
            else -> 2
        }

        // Emoji type: downloaded non-system emotions are stored as type 2
        val origEmjType = if (exp.sourceType != 0 && (exp.downloadedAt ?: 0L) > 0L) 2 else srcType

        // Emoji fields
        val origEmjTitle = exp.describe
        val origEmjWorkId = exp.workId
        val origEmjAuthorId = exp.authorId
        val origEmjDownloadedAt = exp.downloadedAt ?: 0L
        // A null level is stored as 0.
        val origEmjLevel = emjLevel ?: 0

        // Location
        val lat = this.lat.toDoubleOrNull() ?: 0.0
        // Coordinates that are empty or not numeric are stored as 0.0.
        val lng = this.lng.toDoubleOrNull() ?: 0.0
        // Title bg pos
        val titleBgPos = label.toIntOrNull() ?: diary.titleBgPos

        // JSON for serialized fields
        val spanJson = colors.map { ForegroundAttr(it.location, it.location + it.length, it.colorHexString) }
            .let { AppBootstrap.jsonCodec.encodeToString(ListSerializer(ForegroundAttr.serializer()), it) }
        // As with the color spans, each span's end is location + length; for example, location 5
        // with length 3 is stored as 5 to 8.
        val checkJson = checkList.map { TodoAttr(it.location, it.location + it.length, it.isDone) }
            .let { AppBootstrap.jsonCodec.encodeToString(ListSerializer(TodoAttr.serializer()), it) }
        val attachJson = attachments.map {
            // The local mediaType is one higher than the server's value, and the third field is
            // always written as an empty string.
            AttachAttr(it.location, it.location + it.length, "", it.url, it.mediaType + 1, it.width, it.height, it.duration, it.fileSizeBytes)
        }.let { AppBootstrap.jsonCodec.encodeToString(ListSerializer(AttachAttr.serializer()), it) }
        val stickersJson = StickerConverter.stickersToJson(this.stickers)

        // The local uuid is kept, not the record's uuid.
        val uuid = diary.uuid
        // The English locale keeps the "yyyy-MM" key stable across device locales; the month is
        // taken in the JVM's default time zone.
        val s = java.text.SimpleDateFormat("yyyy-MM", java.util.Locale.ENGLISH)

        // Convert and update
        diary.copyFrom(
            Diary(
                id = diaryId,
                date = dateValue,
                yearMonth = s.format(java.util.Date(dateValue)),
                createDate = createDateValue,
                updateDate = updateDateValue,
                emjPath = imageUrl,
                emjType = origEmjType,
                emjRate = origEmjLevel,
                emjDescribe = origEmjTitle,
                emjWorkId = origEmjWorkId,
                emjAuthorId = origEmjAuthorId,
                emjDownloadedAt = origEmjDownloadedAt,
                title = mood,
                titleBgPos = titleBgPos,
                content = textContent,
                foregroundAttr = spanJson,
                align = textAlignmentVal,
                todoAttr = checkJson,
                attachAttr = attachJson,
                longitude = lng,
                latitude = lat,
                locationName = locationName,
                weather = weatherVal,
                sticker = stickersJson,
                isDelete = isDeleted,
                uuid = uuid,
                syncStatus = 0,
                serverId = serverId,
                serverVersion = bmobIdVal,
                accessPermission = accessPermission
            )
        )

        // The method returns true only after copyFrom has replaced the diary's fields with the
        // record's values.
        return true
    }

    /**
     * The array size matches the 28 constructor properties, so each slot index is a property's
     * position.
     */
    companion object {
        /** Serializers of the list elements (0 attachments, 2 checkList, 3 colors, 14 stickers), made on first use. */
        @JvmField
        val childSerializers: Array<Lazy<KSerializer<*>>> = Array(28) { index ->
            lazy<KSerializer<*>> {
                // Indexes without a list serializer throw only when their lazy value is read, not
                // when the array is built.
                when (index) {
                    0 -> ListSerializer(NetAttachment.serializer())
                    2 -> ListSerializer(NetCheckBox.serializer())
                    3 -> ListSerializer(NetColorSpan.serializer())
                    14 -> ListSerializer(NetSticker.serializer())
                    else -> throw IndexOutOfBoundsException("No list element at $index")
                }
            }
        }
    }
}
