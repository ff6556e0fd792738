/*
 * Converts NetDiaryItem to and from any kotlinx.serialization format by hand, one field at a time,
 * over a fixed list of 33 keyed elements. The descriptor fixes each key's index, and
 * childSerializers gives the serializer for each index. deserialize and serialize both dispatch on
 * those same indices, so all four lists have to stay in the same order. deserialize takes keys in
 * any order and fills missing ones with null, 0, 0L, false or a new NetExpression, while serialize
 * leaves out values equal to those starting values unless the format asks for defaults. The
 * Suppress annotation lets the file use members that kotlinx.serialization marks internal, such as
 * BooleanSerializer and EMPTY_SERIALIZER_ARRAY.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.diary.net2

import kotlinx.serialization.builtins.nullable
import app.diary.page.NetExpression
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.json.JsonElement

/**
 * As an object, one instance serves every call and keeps no state between calls, since deserialize
 * holds everything it reads in locals.
 */
object NetDiaryItemSerializer : GeneratedSerializer<NetDiaryItem> {
    /**
     * The serial name is what formats report for this type, and 33 is the element count. That
     * count has to equal the number of addElement calls below and the size of the childSerializers
     * array.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.NetDiaryItem", this, 33).apply {
        // Index 0. Each addElement call takes the next index, so inserting or moving a line here
        // shifts every later index that childSerializers, deserialize and serialize rely on. The
        // true argument marks the element optional, so an absent key is not an error when
        // decoding.
        addElement("serverId", true)
        addElement("uuid", true)
        addElement("localId", true)
        addElement("mood", true)
        addElement("text", true)
        addElement("content", true)
        addElement("weather", true)
        addElement("expression", true)
        addElement("label", true)
        addElement("dateValue", true)
        addElement("textAlignment", true)
        addElement("accessPermission", true)
        addElement("stickers", true)
        addElement("checkList", true)
        addElement("attachments", true)
        addElement("colors", true)
        addElement("lat", true)
        addElement("lng", true)
        addElement("locationName", true)
        addElement("recordName", true)
        addElement("userId", true)
        addElement("createTime", true)
        addElement("createDateValue", true)
        addElement("updateDateValue", true)
        addElement("commentCount", true)
        addElement("likeCount", true)
        // isLike (index 26) and liked (index 27) are separate keys: the first holds a nullable
        // string, the second a boolean.
        addElement("isLike", true)
        addElement("liked", true)
        addElement("isVip", true)
        addElement("avatarUrl", true)
        addElement("userName", true)
        addElement("isLink", true)
        // heLinkMe is index 32, the only element past the first 32, which is why deserialize needs
        // a second presence variable for it.
        addElement("heLinkMe", true)
    }

    /**
     * NetDiaryItem has no type parameters, so there are no serializers to report here.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

    /**
     * Returns one serializer per field, in descriptor order. Entries wrapped in .nullable match fields
     * held as String? or JsonElement?. The bare entries match expression (7), the Long fields (9, 21-23),
     * the Int counts (24, 25) and liked (27).
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        // These locals only shorten the array below. An entry's position in the array, not its
        // name, ties it to a field.
        val stringSerializer = StringSerializer
        val flexibleStringSerializer = FlexibleStringSerializer
        val jsonValueSerializer = JsonElement.serializer()
        return arrayOf<KSerializer<*>>(
            stringSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable,
            flexibleStringSerializer.nullable,
            NetDiaryExpressionSerializer,
            stringSerializer.nullable,
            LongSerializer,
            flexibleStringSerializer.nullable,
            flexibleStringSerializer.nullable,
            jsonValueSerializer.nullable,
            jsonValueSerializer.nullable,
            jsonValueSerializer.nullable,
            jsonValueSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable,
            LongSerializer,
            LongSerializer,
            LongSerializer,
            IntSerializer,
            IntSerializer,
            stringSerializer.nullable,
            BooleanSerializer,
            stringSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer.nullable
        )
    }

    /**
     * Reads elements in whatever order the decoder yields their indices, storing each in a local,
     * and builds the item only after the decoder signals the end. Keys that never arrive keep the
     * starting values set below.
     */
    override fun deserialize(decoder: Decoder): NetDiaryItem {
        val desc = this.descriptor
        val compositeDecoder = decoder.beginStructure(desc)
        // Presence bits: seen1 covers fields 0..31, seen2 covers field 32
        var seen1 = 0
        var seen2 = 0
        // Every local starts at the value its field gets when its key is absent. serialize
        // compares against these same starting values when it decides whether to skip a field, so
        // a skipped field reads back unchanged.
        var serverId: String? = null
        var uuid: String? = null
        var localId: String? = null
        var mood: String? = null
        var text: String? = null
        var content: String? = null
        var weather: String? = null
        var expression: NetExpression? = null
        var label: String? = null
        // Long, Int and Boolean fields use non-null locals with 0L, 0 or false as the absent
        // value, matching their bare serializers in childSerializers.
        var dateValue = 0L
        var textAlignment: String? = null
        var accessPermission: String? = null
        var stickers: JsonElement? = null
        var checkList: JsonElement? = null
        var attachments: JsonElement? = null
        var colors: JsonElement? = null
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
        // likeFlag receives the key isLike (index 26) and is passed to the constructor in that
        // position.
        var likeFlag: String? = null
        var liked = false
        var isVip: String? = null
        var avatarUrl: String? = null
        var userName: String? = null
        var isLink: String? = null
        var heLinkMe: String? = null
        // The loop ends only when decodeElementIndex returns -1, which kotlinx.serialization
        // defines as CompositeDecoder.DECODE_DONE.
        var reading = true
        while (reading) {
            // Any index outside 0..32 reaches the else branch and throws UnknownFieldException,
            // aborting the whole read.
            when (val index = compositeDecoder.decodeElementIndex(desc)) {
                -1 -> reading = false
                0 -> {
                    // The current value is passed as the previous value. If a key repeats, the
                    // assignment just overwrites the earlier result.
                    serverId = compositeDecoder.decodeNullableSerializableElement(desc, 0, StringSerializer, serverId)
                    // Each case sets bit 1 shl index. For example, index 4 sets 0x10 and index 20
                    // sets 0x100000.
                    seen1 = seen1 or 0x1
                }
                1 -> {
                    uuid = compositeDecoder.decodeNullableSerializableElement(desc, 1, StringSerializer, uuid)
                    seen1 = seen1 or 0x2
                }
                2 -> {
                    localId = compositeDecoder.decodeNullableSerializableElement(desc, 2, StringSerializer, localId)
                    seen1 = seen1 or 0x4
                }
                3 -> {
                    mood = compositeDecoder.decodeNullableSerializableElement(desc, 3, StringSerializer, mood)
                    seen1 = seen1 or 0x8
                }
                4 -> {
                    text = compositeDecoder.decodeNullableSerializableElement(desc, 4, StringSerializer, text)
                    seen1 = seen1 or 0x10
                }
                5 -> {
                    content = compositeDecoder.decodeNullableSerializableElement(desc, 5, StringSerializer, content)
                    seen1 = seen1 or 0x20
                }
                6 -> {
                    // weather, textAlignment and accessPermission are read with
                    // FlexibleStringSerializer, the same serializer childSerializers lists for
                    // indices 6, 10 and 11.
                    weather = compositeDecoder.decodeNullableSerializableElement(desc, 6, FlexibleStringSerializer, weather)
                    seen1 = seen1 or 0x40
                }
                7 -> {
                    // Unlike its neighbours, this element is decoded without the nullable wrapper.
                    // When the key is absent, expression stays null here and is replaced by
                    // NetExpression() at construction.
                    expression = compositeDecoder.decodeSerializableElement(desc, 7, NetDiaryExpressionSerializer, expression)
                    seen1 = seen1 or 0x80
                }
                8 -> {
                    label = compositeDecoder.decodeNullableSerializableElement(desc, 8, StringSerializer, label)
                    seen1 = seen1 or 0x100
                }
                9 -> {
                    // decodeLongElement reads a primitive long, and a missing key leaves dateValue
                    // at 0L.
                    dateValue = compositeDecoder.decodeLongElement(desc, 9)
                    seen1 = seen1 or 0x200
                }
                10 -> {
                    textAlignment = compositeDecoder.decodeNullableSerializableElement(desc, 10, FlexibleStringSerializer, textAlignment)
                    seen1 = seen1 or 0x400
                }
                11 -> {
                    accessPermission = compositeDecoder.decodeNullableSerializableElement(desc, 11, FlexibleStringSerializer, accessPermission)
                    seen1 = seen1 or 0x800
                }
                12 -> {
                    // JsonElement keeps stickers as an undecoded JSON tree, whatever shape the
                    // input has.
                    stickers = compositeDecoder.decodeNullableSerializableElement(desc, 12, JsonElement.serializer(), stickers)
                    seen1 = seen1 or 0x1000
                }
                13 -> {
                    checkList = compositeDecoder.decodeNullableSerializableElement(desc, 13, JsonElement.serializer(), checkList)
                    seen1 = seen1 or 0x2000
                }
                14 -> {
                    attachments = compositeDecoder.decodeNullableSerializableElement(desc, 14, JsonElement.serializer(), attachments)
                    seen1 = seen1 or 0x4000
                }
                15 -> {
                    colors = compositeDecoder.decodeNullableSerializableElement(desc, 15, JsonElement.serializer(), colors)
                    seen1 = seen1 or 0x8000
                }
                16 -> {
                    lat = compositeDecoder.decodeNullableSerializableElement(desc, 16, StringSerializer, lat)
                    seen1 = seen1 or 0x10000
                }
                17 -> {
                    lng = compositeDecoder.decodeNullableSerializableElement(desc, 17, StringSerializer, lng)
                    seen1 = seen1 or 0x20000
                }
                18 -> {
                    locationName = compositeDecoder.decodeNullableSerializableElement(desc, 18, StringSerializer, locationName)
                    seen1 = seen1 or 0x40000
                }
                19 -> {
                    recordName = compositeDecoder.decodeNullableSerializableElement(desc, 19, StringSerializer, recordName)
                    seen1 = seen1 or 0x80000
                }
                20 -> {
                    userId = compositeDecoder.decodeNullableSerializableElement(desc, 20, StringSerializer, userId)
                    seen1 = seen1 or 0x100000
                }
                21 -> {
                    createTime = compositeDecoder.decodeLongElement(desc, 21)
                    seen1 = seen1 or 0x200000
                }
                22 -> {
                    createDateValue = compositeDecoder.decodeLongElement(desc, 22)
                    seen1 = seen1 or 0x400000
                }
                23 -> {
                    updateDateValue = compositeDecoder.decodeLongElement(desc, 23)
                    seen1 = seen1 or 0x800000
                }
                24 -> {
                    // Counts are read as Int, so a missing key yields 0.
                    commentCount = compositeDecoder.decodeIntElement(desc, 24)
                    seen1 = seen1 or 0x1000000
                }
                25 -> {
                    likeCount = compositeDecoder.decodeIntElement(desc, 25)
                    seen1 = seen1 or 0x2000000
                }
                26 -> {
                    likeFlag = compositeDecoder.decodeNullableSerializableElement(desc, 26, StringSerializer, likeFlag)
                    seen1 = seen1 or 0x4000000
                }
                27 -> {
                    // A missing key leaves liked false.
                    liked = compositeDecoder.decodeBooleanElement(desc, 27)
                    seen1 = seen1 or 0x8000000
                }
                28 -> {
                    isVip = compositeDecoder.decodeNullableSerializableElement(desc, 28, StringSerializer, isVip)
                    seen1 = seen1 or 0x10000000
                }
                29 -> {
                    avatarUrl = compositeDecoder.decodeNullableSerializableElement(desc, 29, StringSerializer, avatarUrl)
                    seen1 = seen1 or 0x20000000
                }
                30 -> {
                    userName = compositeDecoder.decodeNullableSerializableElement(desc, 30, StringSerializer, userName)
                    seen1 = seen1 or 0x40000000
                }
                31 -> {
                    isLink = compositeDecoder.decodeNullableSerializableElement(desc, 31, StringSerializer, isLink)
                    // Int.MIN_VALUE is 1 shl 31, the sign bit and so the bit for index 31. An Int
                    // has no bit left for index 32, hence seen2.
                    seen1 = seen1 or Int.MIN_VALUE
                }
                32 -> {
                    heLinkMe = compositeDecoder.decodeNullableSerializableElement(desc, 32, StringSerializer, heLinkMe)
                    seen2 = 1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // endStructure runs only after the loop has received DECODE_DONE, closing the structure
        // opened by beginStructure before the item is built.
        compositeDecoder.endStructure(desc)
        // The arguments are positional, so their order has to match the NetDiaryItem constructor.
        // The null fallback turns a missing expression into a fresh NetExpression().
        return NetDiaryItem(
            serverId,
            uuid,
            localId,
            mood,
            text,
            content,
            weather,
            expression ?: NetExpression(),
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

    /**
     * Writes fields in ascending index order, from 0 to 32, between beginStructure and
     * endStructure. Each field uses the same serializer that deserialize reads it with.
     */
    override fun serialize(encoder: Encoder, value: NetDiaryItem) {
        val desc = this.descriptor
        val composite = encoder.beginStructure(desc)
        // A field is written when composite.shouldEncodeElementDefault(desc, 0) is true or its value differs from its starting
        // value in deserialize (null, 0, 0L or false). A skipped field reads back as that value
        // with its bit clear.
        if (composite.shouldEncodeElementDefault(desc, 0) || value.serverId != null) {
            // A null serverId is skipped unless defaults are requested. NetDiaryItemMapper turns a
            // blank serverId into null, so a blank id from that path is not written either.
            composite.encodeNullableSerializableElement(desc, 0, StringSerializer, value.serverId)
        }
        if (composite.shouldEncodeElementDefault(desc, 1) || value.uuid != null) {
            composite.encodeNullableSerializableElement(desc, 1, StringSerializer, value.uuid)
        }
        if (composite.shouldEncodeElementDefault(desc, 2) || value.localId != null) {
            composite.encodeNullableSerializableElement(desc, 2, StringSerializer, value.localId)
        }
        if (composite.shouldEncodeElementDefault(desc, 3) || value.mood != null) {
            // When the item comes from NetDiaryItemMapper.fromDiary, mood, text and content are
            // never null, so these three keys are always written.
            composite.encodeNullableSerializableElement(desc, 3, StringSerializer, value.mood)
        }
        if (composite.shouldEncodeElementDefault(desc, 4) || value.text != null) {
            composite.encodeNullableSerializableElement(desc, 4, StringSerializer, value.text)
        }
        if (composite.shouldEncodeElementDefault(desc, 5) || value.content != null) {
            composite.encodeNullableSerializableElement(desc, 5, StringSerializer, value.content)
        }
        if (composite.shouldEncodeElementDefault(desc, 6) || value.weather != null) {
            composite.encodeNullableSerializableElement(desc, 6, FlexibleStringSerializer, value.weather)
        }
        // The check compares by equals against a freshly built NetExpression(), the same value
        // deserialize uses when the key is absent. An expression equal to it is left out and reads
        // back as an equal new instance.
        if (composite.shouldEncodeElementDefault(desc, 7) || value.expression != NetExpression()) {
            // This is written with the non-null serializer, matching the non-null decode for index
            // 7.
            composite.encodeSerializableElement(desc, 7, NetDiaryExpressionSerializer, value.expression)
        }
        if (composite.shouldEncodeElementDefault(desc, 8) || value.label != null) {
            composite.encodeNullableSerializableElement(desc, 8, StringSerializer, value.label)
        }
        // For example, dateValue 0 is skipped and reads back as 0L, while dateValue 5 is written
        // as a long.
        if (composite.shouldEncodeElementDefault(desc, 9) || value.dateValue != 0L) {
            composite.encodeLongElement(desc, 9, value.dateValue)
        }
        if (composite.shouldEncodeElementDefault(desc, 10) || value.textAlignment != null) {
            composite.encodeNullableSerializableElement(desc, 10, FlexibleStringSerializer, value.textAlignment)
        }
        if (composite.shouldEncodeElementDefault(desc, 11) || value.accessPermission != null) {
            composite.encodeNullableSerializableElement(desc, 11, FlexibleStringSerializer, value.accessPermission)
        }
        if (composite.shouldEncodeElementDefault(desc, 12) || value.stickers != null) {
            // JsonElement values are written back as they were read, so the tree decoded for
            // stickers is emitted in the same shape.
            composite.encodeNullableSerializableElement(desc, 12, JsonElement.serializer(), value.stickers)
        }
        if (composite.shouldEncodeElementDefault(desc, 13) || value.checkList != null) {
            composite.encodeNullableSerializableElement(desc, 13, JsonElement.serializer(), value.checkList)
        }
        if (composite.shouldEncodeElementDefault(desc, 14) || value.attachments != null) {
            composite.encodeNullableSerializableElement(desc, 14, JsonElement.serializer(), value.attachments)
        }
        if (composite.shouldEncodeElementDefault(desc, 15) || value.colors != null) {
            composite.encodeNullableSerializableElement(desc, 15, JsonElement.serializer(), value.colors)
        }
        if (composite.shouldEncodeElementDefault(desc, 16) || value.lat != null) {
            composite.encodeNullableSerializableElement(desc, 16, StringSerializer, value.lat)
        }
        if (composite.shouldEncodeElementDefault(desc, 17) || value.lng != null) {
            composite.encodeNullableSerializableElement(desc, 17, StringSerializer, value.lng)
        }
        if (composite.shouldEncodeElementDefault(desc, 18) || value.locationName != null) {
            composite.encodeNullableSerializableElement(desc, 18, StringSerializer, value.locationName)
        }
        if (composite.shouldEncodeElementDefault(desc, 19) || value.recordName != null) {
            composite.encodeNullableSerializableElement(desc, 19, StringSerializer, value.recordName)
        }
        if (composite.shouldEncodeElementDefault(desc, 20) || value.userId != null) {
            composite.encodeNullableSerializableElement(desc, 20, StringSerializer, value.userId)
        }
        if (composite.shouldEncodeElementDefault(desc, 21) || value.createTime != 0L) {
            // createTime, createDateValue and updateDateValue each follow the same zero-skip rule
            // on their own, so any mix of them may be absent from the output.
            composite.encodeLongElement(desc, 21, value.createTime)
        }
        if (composite.shouldEncodeElementDefault(desc, 22) || value.createDateValue != 0L) {
            composite.encodeLongElement(desc, 22, value.createDateValue)
        }
        if (composite.shouldEncodeElementDefault(desc, 23) || value.updateDateValue != 0L) {
            composite.encodeLongElement(desc, 23, value.updateDateValue)
        }
        // A count of 0 is left out and reads back as 0, so dropping it loses nothing on a round
        // trip through this serializer.
        if (composite.shouldEncodeElementDefault(desc, 24) || value.commentCount != 0) {
            composite.encodeIntElement(desc, 24, value.commentCount)
        }
        if (composite.shouldEncodeElementDefault(desc, 25) || value.likeCount != 0) {
            composite.encodeIntElement(desc, 25, value.likeCount)
        }
        if (composite.shouldEncodeElementDefault(desc, 26) || value.isLike != null) {
            // Index 26 is written from value.isLike under the key isLike, and deserialize reads it
            // into likeFlag.
            composite.encodeNullableSerializableElement(desc, 26, StringSerializer, value.isLike)
        }
        // liked is written only when it is true, so false never appears unless composite.shouldEncodeElementDefault(desc, 27)
        // holds.
        if (composite.shouldEncodeElementDefault(desc, 27) || value.liked) {
            composite.encodeBooleanElement(desc, 27, value.liked)
        }
        if (composite.shouldEncodeElementDefault(desc, 28) || value.isVip != null) {
            composite.encodeNullableSerializableElement(desc, 28, StringSerializer, value.isVip)
        }
        if (composite.shouldEncodeElementDefault(desc, 29) || value.avatarUrl != null) {
            composite.encodeNullableSerializableElement(desc, 29, StringSerializer, value.avatarUrl)
        }
        if (composite.shouldEncodeElementDefault(desc, 30) || value.userName != null) {
            composite.encodeNullableSerializableElement(desc, 30, StringSerializer, value.userName)
        }
        if (composite.shouldEncodeElementDefault(desc, 31) || value.isLink != null) {
            composite.encodeNullableSerializableElement(desc, 31, StringSerializer, value.isLink)
        }
        if (composite.shouldEncodeElementDefault(desc, 32) || value.heLinkMe != null) {
            // heLinkMe, index 32, is the last element written, which keeps the write order aligned
            // with the descriptor.
            composite.encodeNullableSerializableElement(desc, 32, StringSerializer, value.heLinkMe)
        }
        // endStructure closes the structure opened at the top, and it runs even when every field
        // was skipped.
        composite.endStructure(desc)
    }
}
