/*
 * Holds one diary entry as received from the network, with its content, location, timestamps and
 * social fields, and rebuilds a local Diary from it. Stickers, checklists, attachments and color
 * spans stay as loose JSON and are decoded on demand through decodeList with the shared
 * AppBootstrap.jsonCodec. localContent is Transient, so it is never read from or written to JSON
 * and can only be set in memory.
 */
package app.diary.net2

import app.AppBootstrap
import app.diary.media.LevelResolver
import app.diary.page.NetAttachment
import app.diary.page.NetCheckBox
import app.diary.page.NetColorSpan
import app.diary.page.NetDiaryRecord
import app.diary.page.NetExpression
import app.diary.page.NetSticker
import emmo.diary.app.entity.db.Diary
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

/**
 * Every property has a default, so JSON that lacks any key still decodes.
 */
@Serializable
data class NetDiaryItem(
    val serverId: String? = null,
    val uuid: String? = null,
    val localId: String? = null,
    val mood: String? = null,
    val text: String? = null,
    val content: String? = null,
    val weather: String? = null,
    val expression: NetExpression = NetExpression(),
    val label: String? = null,
    val dateValue: Long = 0L,
    val textAlignment: String? = null,
    val accessPermission: String? = null,
    val stickers: JsonElement? = null,
    val checkList: JsonElement? = null,
    val attachments: JsonElement? = null,
    val colors: JsonElement? = null,
    val lat: String? = null,
    val lng: String? = null,
    val locationName: String? = null,
    val recordName: String? = null,
    var userId: String? = null,
    val createTime: Long = 0L,
    val createDateValue: Long = 0L,
    val updateDateValue: Long = 0L,
    val commentCount: Int = 0,
    var likeCount: Int = 0,
    var isLike: String? = null,
    var liked: Boolean = false,
    var isVip: String? = null,
    var avatarUrl: String? = null,
    var userName: String? = null,
    var isLink: String? = null,
    var heLinkMe: String? = null,
    @Transient
    val localContent: Diary? = null
) {
    fun getAttachments(): List<NetAttachment> = decodeList(attachments, NetAttachment.serializer()).orEmpty()

    /**
     * Takes serverId first, then uuid, then localId, and gives an empty string when all three are
     * null; an empty serverId is not null, so it still wins.
     */
    fun getId(): String = serverId ?: uuid ?: localId.orEmpty()

    /**
     * Picks the first positive time, for example createTime 0 and createDateValue 500 gives 500;
     * dateValue is returned as is, even when it is zero.
     */
    fun getTimestamp(): Long = when {
        createTime > 0 -> createTime
        createDateValue > 0 -> createDateValue
        else -> dateValue
    }

    fun hasLocalContent(): Boolean = localContent != null

    /**
     * isLike counts only when it holds exactly "1"; any other value, or null, leaves the result to
     * the liked flag.
     */
    fun isLiked(): Boolean = liked || isLike == "1"

    /**
     * 把这条网络日记还原为本地 [Diary] 实体。
     *
     * 有 localContent 时直接返回它的副本。
     */
    fun toDiary(): Diary {
        localContent?.let { return it.copy() }

        // label falls back to "4", and weather to 1 when it is absent or not an integer. mood
        // falls back to content when it is null or empty, but text only when it is null.
        val record = NetDiaryRecord(
            attachments = getAttachments(),
            checkList = decodeList(checkList, NetCheckBox.serializer()).orEmpty(),
            colors = decodeList(colors, NetColorSpan.serializer()).orEmpty(),
            content = content.orEmpty(),
            createDateValue = if (createDateValue > 0) createDateValue else createTime,
            dateValue = dateValue,
            expression = expression,
            label = label ?: "4",
            lat = lat.orEmpty(),
            lng = lng.orEmpty(),
            locationName = locationName.orEmpty(),
            mood = mood?.takeIf(String::isNotEmpty) ?: content.orEmpty(),
            stickers = decodeList(stickers, NetSticker.serializer()).orEmpty(),
            text = text ?: content.orEmpty(),
            textAlignment = textAlignment?.toIntOrNull(),
            weather = weather?.toIntOrNull() ?: 1,
            serverId = serverId.orEmpty(),
            updateDateValue = updateDateValue,
            uuid = uuid.orEmpty()
        )
        // Fields that updateFromDiary does not set keep the defaults of a newly constructed Diary.
        val diary = Diary()
        record.updateFromDiary(diary, LevelResolver())
        return diary
    }

    // 字段可能直接是 JSON 数组，也可能是内容为 JSON 数组的字符串；无法解析时返回 null
    private fun <T> decodeList(value: JsonElement?, serializer: KSerializer<T>): List<T>? {
        // A string that parses to something other than an array, such as "{}", fails the cast and
        // ends here as null through the elvis.
        val array = when (value) {
            is JsonNull -> return null
            is JsonArray -> value
            is JsonPrimitive -> {
                val raw = value.contentOrNull
                // A blank string gives null without being parsed.
                if (raw.isNullOrBlank()) return null
                (runCatching { AppBootstrap.jsonCodec.parseToJsonElement(raw) }.getOrElse { return null }) as? JsonArray
            }
            else -> return null
        } ?: return null
        // One bad element makes the whole list null rather than partial, and callers turn that
        // into an empty list with orEmpty.
        val result = runCatching {
            AppBootstrap.jsonCodec.decodeFromJsonElement(ListSerializer(serializer), array)
        }.getOrElse { return null }
        return result
    }
}
