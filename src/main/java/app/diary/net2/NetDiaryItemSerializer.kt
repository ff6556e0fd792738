package app.diary.net2

import K9.d_2
import app.diary.page.NetExpression
import jb.Decoder
import jb.Encoder
import gb.KSerializer
import gb.UnknownFieldException
import ib.SerialDescriptor
import kb.BooleanSerializer
import kb.GeneratedSerializer
import kb.IntSerializer
import kb.LongSerializer
import kb.PluginGeneratedSerialDescriptor
import kb.StringSerializer
import kb.V_2
import lb.m_2
import lb.p_2

/**
 * Field indices 0..32 are shared by the descriptor, b(), deserialize and serialize. A change to
 * one field must be made at the same index in all four.
 */
object NetDiaryItemSerializer : GeneratedSerializer<NetDiaryItem> {
    /**
     * The serial name is this fixed string, not the Kotlin package path. The 33 must equal the
     * number of k calls below.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.NetDiaryItem", this, 33).apply {
        // Declaration order sets each field's index: serverId is 0 and heLinkMe is 32. Inserting
        // or reordering a name shifts every later index.
        k("serverId", true)
        k("uuid", true)
        k("localId", true)
        k("mood", true)
        k("text", true)
        k("content", true)
        k("weather", true)
        k("expression", true)
        k("label", true)
        k("dateValue", true)
        k("textAlignment", true)
        k("accessPermission", true)
        k("stickers", true)
        k("checkList", true)
        k("attachments", true)
        k("colors", true)
        k("lat", true)
        k("lng", true)
        k("locationName", true)
        k("recordName", true)
        k("userId", true)
        k("createTime", true)
        k("createDateValue", true)
        k("updateDateValue", true)
        k("commentCount", true)
        k("likeCount", true)
        k("isLike", true)
        k("liked", true)
        k("isVip", true)
        k("avatarUrl", true)
        k("userName", true)
        k("isLink", true)
        k("heLinkMe", true)
    }

    override fun a(): Array<out KSerializer<*>> = V_2.b

    /**
     * Returns one serializer per field, in descriptor order. Entries wrapped in d_2.r match fields
     * held as String? or m_2?. The bare entries match expression (7), the Long fields (9, 21-23),
     * the Int counts (24, 25) and liked (27).
     */
    override fun b(): Array<out KSerializer<*>> {
        val stringSerializer = StringSerializer
        val flexibleStringSerializer = FlexibleStringSerializer
        val jsonValueSerializer = p_2.a_6
        return arrayOf(
            d_2.r(stringSerializer),
            d_2.r(stringSerializer),
            d_2.r(stringSerializer),
            d_2.r(stringSerializer),
            d_2.r(stringSerializer),
            d_2.r(stringSerializer),
            d_2.r(flexibleStringSerializer),
            NetDiaryExpressionSerializer,
            d_2.r(stringSerializer),
            LongSerializer,
            d_2.r(flexibleStringSerializer),
            d_2.r(flexibleStringSerializer),
            d_2.r(jsonValueSerializer),
            d_2.r(jsonValueSerializer),
            d_2.r(jsonValueSerializer),
            d_2.r(jsonValueSerializer),
            d_2.r(stringSerializer),
            d_2.r(stringSerializer),
            d_2.r(stringSerializer),
            d_2.r(stringSerializer),
            d_2.r(stringSerializer),
            LongSerializer,
            LongSerializer,
            LongSerializer,
            IntSerializer,
            IntSerializer,
            d_2.r(stringSerializer),
            BooleanSerializer,
            d_2.r(stringSerializer),
            d_2.r(stringSerializer),
            d_2.r(stringSerializer),
            d_2.r(stringSerializer),
            d_2.r(stringSerializer)
        )
    }

    override fun deserialize(decoder: Decoder): NetDiaryItem {
        val desc = this.descriptor
        val compositeDecoder = decoder.a(desc)
        // Presence bits: seen1 covers fields 0..31, seen2 covers field 32
        var seen1 = 0
        var seen2 = 0
        // A field missing from the input keeps its starting null, 0, 0L or false here. Only its
        // presence bit shows whether it was read.
        var serverId: String? = null
        var uuid: String? = null
        var localId: String? = null
        var mood: String? = null
        var text: String? = null
        var content: String? = null
        var weather: String? = null
        var expression: NetExpression? = null
        var label: String? = null
        var dateValue = 0L
        var textAlignment: String? = null
        var accessPermission: String? = null
        var stickers: m_2? = null
        var checkList: m_2? = null
        var attachments: m_2? = null
        var colors: m_2? = null
        var lat: String? = null
        var lng: String? = null
        var locationName: String? = null
        var recordName: String? = null
        var userId: String? = null
        var createTime = 0L
        var createDateValue = 0L
        var updateDateValue = 0L
        var commentCount = 0
        var likeCount = 0
        var likeFlag: String? = null
        var liked = false
        var isVip: String? = null
        var avatarUrl: String? = null
        var userName: String? = null
        var isLink: String? = null
        var heLinkMe: String? = null
        var reading = true
        while (reading) {
            // -1 ends the loop, and any index outside 0..32 throws UnknownFieldException. A
            // repeated index overwrites the local and leaves its bit set.
            when (val index = compositeDecoder.E(desc)) {
                -1 -> reading = false
                0 -> {
                    serverId = compositeDecoder.o(desc, 0, StringSerializer, serverId)
                    // Field i sets bit 1 shl i. For example, reading serverId and dateValue gives
                    // seen1 = 0x1 or 0x200 = 0x201.
                    seen1 = seen1 or 0x1
                }
                1 -> {
                    uuid = compositeDecoder.o(desc, 1, StringSerializer, uuid)
                    seen1 = seen1 or 0x2
                }
                2 -> {
                    localId = compositeDecoder.o(desc, 2, StringSerializer, localId)
                    seen1 = seen1 or 0x4
                }
                3 -> {
                    mood = compositeDecoder.o(desc, 3, StringSerializer, mood)
                    seen1 = seen1 or 0x8
                }
                4 -> {
                    text = compositeDecoder.o(desc, 4, StringSerializer, text)
                    seen1 = seen1 or 0x10
                }
                5 -> {
                    content = compositeDecoder.o(desc, 5, StringSerializer, content)
                    seen1 = seen1 or 0x20
                }
                6 -> {
                    weather = compositeDecoder.o(desc, 6, FlexibleStringSerializer, weather)
                    seen1 = seen1 or 0x40
                }
                7 -> {
                    expression = compositeDecoder.s(desc, 7, NetDiaryExpressionSerializer, expression)
                    seen1 = seen1 or 0x80
                }
                8 -> {
                    label = compositeDecoder.o(desc, 8, StringSerializer, label)
                    seen1 = seen1 or 0x100
                }
                9 -> {
                    dateValue = compositeDecoder.n(desc, 9)
                    seen1 = seen1 or 0x200
                }
                10 -> {
                    textAlignment = compositeDecoder.o(desc, 10, FlexibleStringSerializer, textAlignment)
                    seen1 = seen1 or 0x400
                }
                11 -> {
                    accessPermission = compositeDecoder.o(desc, 11, FlexibleStringSerializer, accessPermission)
                    seen1 = seen1 or 0x800
                }
                12 -> {
                    stickers = compositeDecoder.o(desc, 12, p_2.a_6, stickers)
                    seen1 = seen1 or 0x1000
                }
                13 -> {
                    checkList = compositeDecoder.o(desc, 13, p_2.a_6, checkList)
                    seen1 = seen1 or 0x2000
                }
                14 -> {
                    attachments = compositeDecoder.o(desc, 14, p_2.a_6, attachments)
                    seen1 = seen1 or 0x4000
                }
                15 -> {
                    colors = compositeDecoder.o(desc, 15, p_2.a_6, colors)
                    seen1 = seen1 or 0x8000
                }
                16 -> {
                    lat = compositeDecoder.o(desc, 16, StringSerializer, lat)
                    seen1 = seen1 or 0x10000
                }
                17 -> {
                    lng = compositeDecoder.o(desc, 17, StringSerializer, lng)
                    seen1 = seen1 or 0x20000
                }
                18 -> {
                    locationName = compositeDecoder.o(desc, 18, StringSerializer, locationName)
                    seen1 = seen1 or 0x40000
                }
                19 -> {
                    recordName = compositeDecoder.o(desc, 19, StringSerializer, recordName)
                    seen1 = seen1 or 0x80000
                }
                20 -> {
                    userId = compositeDecoder.o(desc, 20, StringSerializer, userId)
                    seen1 = seen1 or 0x100000
                }
                21 -> {
                    createTime = compositeDecoder.n(desc, 21)
                    seen1 = seen1 or 0x200000
                }
                22 -> {
                    createDateValue = compositeDecoder.n(desc, 22)
                    seen1 = seen1 or 0x400000
                }
                23 -> {
                    updateDateValue = compositeDecoder.n(desc, 23)
                    seen1 = seen1 or 0x800000
                }
                24 -> {
                    commentCount = compositeDecoder.z(desc, 24)
                    seen1 = seen1 or 0x1000000
                }
                25 -> {
                    likeCount = compositeDecoder.z(desc, 25)
                    seen1 = seen1 or 0x2000000
                }
                26 -> {
                    likeFlag = compositeDecoder.o(desc, 26, StringSerializer, likeFlag)
                    seen1 = seen1 or 0x4000000
                }
                27 -> {
                    liked = compositeDecoder.j(desc, 27)
                    seen1 = seen1 or 0x8000000
                }
                28 -> {
                    isVip = compositeDecoder.o(desc, 28, StringSerializer, isVip)
                    seen1 = seen1 or 0x10000000
                }
                29 -> {
                    avatarUrl = compositeDecoder.o(desc, 29, StringSerializer, avatarUrl)
                    seen1 = seen1 or 0x20000000
                }
                30 -> {
                    userName = compositeDecoder.o(desc, 30, StringSerializer, userName)
                    seen1 = seen1 or 0x40000000
                }
                31 -> {
                    isLink = compositeDecoder.o(desc, 31, StringSerializer, isLink)
                    // Bit 31 is the sign bit, so seen1 turns negative once isLink is read. It is
                    // -1 when all of fields 0..31 are present.
                    seen1 = seen1 or Int.MIN_VALUE
                }
                32 -> {
                    heLinkMe = compositeDecoder.o(desc, 32, StringSerializer, heLinkMe)
                    // Field 32 does not fit in seen1, so it is recorded as bit 0 of seen2.
                    seen2 = 1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // This runs only after the loop ends on -1. An UnknownFieldException leaves the loop
        // before reaching it.
        compositeDecoder.c(desc)
        // The two masks come first, then the fields in index order.
        return NetDiaryItem(
            seen1,
            seen2,
            serverId,
            uuid,
            localId,
            mood,
            text,
            content,
            weather,
            expression,
            label,
            dateValue,
            textAlignment,
            accessPermission,
            stickers,
            checkList,
            attachments,
            colors,
            lat,
            lng,
            locationName,
            recordName,
            userId,
            createTime,
            createDateValue,
            updateDateValue,
            commentCount,
            likeCount,
            likeFlag,
            liked,
            isVip,
            avatarUrl,
            userName,
            isLink,
            heLinkMe
        )
    }

    override fun serialize(encoder: Encoder, value: NetDiaryItem) {
        val desc = this.descriptor
        val composite = encoder.a(desc)
        // A field is written when composite.l(desc) is true or its value differs from its starting
        // value in deserialize (null, 0, 0L or false). A skipped field reads back as that value
        // with its bit clear.
        if (composite.l(desc) || value.serverId != null) {
            composite.y(desc, 0, StringSerializer, value.serverId)
        }
        if (composite.l(desc) || value.uuid != null) {
            composite.y(desc, 1, StringSerializer, value.uuid)
        }
        if (composite.l(desc) || value.localId != null) {
            composite.y(desc, 2, StringSerializer, value.localId)
        }
        if (composite.l(desc) || value.mood != null) {
            composite.y(desc, 3, StringSerializer, value.mood)
        }
        if (composite.l(desc) || value.text != null) {
            composite.y(desc, 4, StringSerializer, value.text)
        }
        if (composite.l(desc) || value.content != null) {
            composite.y(desc, 5, StringSerializer, value.content)
        }
        if (composite.l(desc) || value.weather != null) {
            composite.y(desc, 6, FlexibleStringSerializer, value.weather)
        }
        // Unlike the other object fields, expression is skipped when it equals a fresh
        // NetExpression(), not when it is null. An empty expression is therefore omitted too.
        if (composite.l(desc) || value.expression != NetExpression()) {
            composite.z(desc, 7, NetDiaryExpressionSerializer, value.expression)
        }
        if (composite.l(desc) || value.label != null) {
            composite.y(desc, 8, StringSerializer, value.label)
        }
        // An explicit 0L is omitted, so after a round trip it looks absent, with bit 0x200 clear.
        // The same holds for the other Long and Int fields.
        if (composite.l(desc) || value.dateValue != 0L) {
            composite.B(desc, 9, value.dateValue)
        }
        if (composite.l(desc) || value.textAlignment != null) {
            composite.y(desc, 10, FlexibleStringSerializer, value.textAlignment)
        }
        if (composite.l(desc) || value.accessPermission != null) {
            composite.y(desc, 11, FlexibleStringSerializer, value.accessPermission)
        }
        if (composite.l(desc) || value.stickers != null) {
            composite.y(desc, 12, p_2.a_6, value.stickers)
        }
        if (composite.l(desc) || value.checkList != null) {
            composite.y(desc, 13, p_2.a_6, value.checkList)
        }
        if (composite.l(desc) || value.attachments != null) {
            composite.y(desc, 14, p_2.a_6, value.attachments)
        }
        if (composite.l(desc) || value.colors != null) {
            composite.y(desc, 15, p_2.a_6, value.colors)
        }
        if (composite.l(desc) || value.lat != null) {
            composite.y(desc, 16, StringSerializer, value.lat)
        }
        if (composite.l(desc) || value.lng != null) {
            composite.y(desc, 17, StringSerializer, value.lng)
        }
        if (composite.l(desc) || value.locationName != null) {
            composite.y(desc, 18, StringSerializer, value.locationName)
        }
        if (composite.l(desc) || value.recordName != null) {
            composite.y(desc, 19, StringSerializer, value.recordName)
        }
        if (composite.l(desc) || value.userId != null) {
            composite.y(desc, 20, StringSerializer, value.userId)
        }
        if (composite.l(desc) || value.createTime != 0L) {
            composite.B(desc, 21, value.createTime)
        }
        if (composite.l(desc) || value.createDateValue != 0L) {
            composite.B(desc, 22, value.createDateValue)
        }
        if (composite.l(desc) || value.updateDateValue != 0L) {
            composite.B(desc, 23, value.updateDateValue)
        }
        if (composite.l(desc) || value.commentCount != 0) {
            // x takes the index first and desc last, unlike B and m.
            composite.x(24, value.commentCount, desc)
        }
        if (composite.l(desc) || value.likeCount != 0) {
            composite.x(25, value.likeCount, desc)
        }
        if (composite.l(desc) || value.likeFlag != null) {
            composite.y(desc, 26, StringSerializer, value.likeFlag)
        }
        // liked is written only when it is true, so false never appears unless composite.l(desc)
        // holds.
        if (composite.l(desc) || value.liked) {
            composite.m(desc, 27, value.liked)
        }
        if (composite.l(desc) || value.isVip != null) {
            composite.y(desc, 28, StringSerializer, value.isVip)
        }
        if (composite.l(desc) || value.avatarUrl != null) {
            composite.y(desc, 29, StringSerializer, value.avatarUrl)
        }
        if (composite.l(desc) || value.userName != null) {
            composite.y(desc, 30, StringSerializer, value.userName)
        }
        if (composite.l(desc) || value.isLink != null) {
            composite.y(desc, 31, StringSerializer, value.isLink)
        }
        if (composite.l(desc) || value.heLinkMe != null) {
            composite.y(desc, 32, StringSerializer, value.heLinkMe)
        }
        composite.c(desc)
    }
}
