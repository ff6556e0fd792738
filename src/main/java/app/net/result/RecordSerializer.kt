/*
 * Converts MessageRecord to and from a 20-key structure whose keys match the property names. Index
 * i is tied to one property across the descriptor, childSerializers, the serialize chain and the
 * deserialize when-branches, so all four must change together. serialize writes only fields that
 * differ from their defaults unless the format asks for defaults. deserialize gathers the values
 * into locals plus a 20-bit mask, then fills a freshly built MessageRecord. Any field whose bit is
 * clear gets the same default that serialize compares against.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.result

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * [MessageRecord] 的 KSerializer。
 *
 * 20 个字段全部带默认值。
 */
@OptIn(InternalSerializationApi::class)
internal object RecordSerializer : GeneratedSerializer<MessageRecord> {
    /**
     * Every element is optional, so any subset of keys decodes. The order of addElement calls
     * fixes the indices 0 to 19.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.result.Record", this, 20).apply {
            // source
            addElement("source", true)
            // category
            addElement("category", true)
            // messageType
            addElement("messageType", true)
            // deeplink
            addElement("deeplink", true)
            // action
            addElement("action", true)
            // commentId
            addElement("commentId", true)
            // content
            addElement("content", true)
            // createTime
            addElement("createTime", true)
            // emmoId
            addElement("emmoId", true)
            // emmoUrl
            addElement("emmoUrl", true)
            // gmtCreate
            addElement("gmtCreate", true)
            // herAvatar
            addElement("herAvatar", true)
            // herUserId
            addElement("herUserId", true)
            // herUserName
            addElement("herUserName", true)
            // isLink
            addElement("isLink", true)
            // isRead
            addElement("isRead", true)
            // noticeId
            addElement("noticeId", true)
            // title
            addElement("title", true)
            // type
            addElement("type", true)
            // userId
            addElement("userId", true)
        }

    /**
     * The nullable entries sit at indices 2, 3, 11, 13 and 17, matching the fields encoded and
     * decoded with the nullable calls below. Index 1 is an Int and index 7 is a Long. isLink and
     * isRead travel as strings.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        Int.serializer(),
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer(),
        String.serializer(),
        String.serializer(),
        Long.serializer(),
        String.serializer(),
        String.serializer(),
        String.serializer(),
        String.serializer().nullable,
        String.serializer(),
        String.serializer().nullable,
        String.serializer(),
        String.serializer(),
        String.serializer(),
        String.serializer().nullable,
        String.serializer(),
        String.serializer(),
    )

    /**
     * MessageRecord is not generic, so this list is empty.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    /**
     * Each block writes its field when shouldEncodeElementDefault is true or the value differs
     * from its default. The defaults tested here must equal those assigned in deserialize, or an
     * omitted field would come back changed after a round trip.
     */
    override fun serialize(encoder: Encoder, value: MessageRecord) {
        val composite = encoder.beginStructure(descriptor)
        // The default for source is "personal", not an empty string. With defaults off, source
        // "personal" is left out, while any other value is written.
        if (composite.shouldEncodeElementDefault(descriptor, 0) || value.source != "personal") {
            composite.encodeStringElement(descriptor, 0, value.source)
        }
        // The category is compared against 4, which is the same value deserialize fills in when
        // the key is missing.
        if (composite.shouldEncodeElementDefault(descriptor, 1) || value.category != 4) {
            composite.encodeIntElement(descriptor, 1, value.category)
        }
        // A nullable field is written only when it is non-null, or when defaults are requested, in
        // which case null is written explicitly.
        if (composite.shouldEncodeElementDefault(descriptor, 2) || value.messageType != null) {
            composite.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.messageType)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 3) || value.deeplink != null) {
            composite.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.deeplink)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 4) || value.action != "") {
            composite.encodeStringElement(descriptor, 4, value.action)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 5) || value.commentId != "") {
            composite.encodeStringElement(descriptor, 5, value.commentId)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 6) || value.content != "") {
            composite.encodeStringElement(descriptor, 6, value.content)
        }
        // The createTime default is 0L, so a zero timestamp is dropped when defaults are off.
        if (composite.shouldEncodeElementDefault(descriptor, 7) || value.createTime != 0L) {
            composite.encodeLongElement(descriptor, 7, value.createTime)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 8) || value.emmoId != "") {
            composite.encodeStringElement(descriptor, 8, value.emmoId)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 9) || value.emmoUrl != "") {
            composite.encodeStringElement(descriptor, 9, value.emmoUrl)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 10) || value.gmtCreate != "") {
            composite.encodeStringElement(descriptor, 10, value.gmtCreate)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 11) || value.herAvatar != null) {
            composite.encodeNullableSerializableElement(descriptor, 11, String.serializer(), value.herAvatar)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 12) || value.herUserId != "") {
            composite.encodeStringElement(descriptor, 12, value.herUserId)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 13) || value.herUserName != null) {
            composite.encodeNullableSerializableElement(descriptor, 13, String.serializer(), value.herUserName)
        }
        // isLink and isRead are compared as strings against "", not as booleans.
        if (composite.shouldEncodeElementDefault(descriptor, 14) || value.isLink != "") {
            composite.encodeStringElement(descriptor, 14, value.isLink)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 15) || value.isRead != "") {
            composite.encodeStringElement(descriptor, 15, value.isRead)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 16) || value.noticeId != "") {
            composite.encodeStringElement(descriptor, 16, value.noticeId)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 17) || value.title != null) {
            composite.encodeNullableSerializableElement(descriptor, 17, String.serializer(), value.title)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 18) || value.type != "") {
            composite.encodeStringElement(descriptor, 18, value.type)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 19) || value.userId != "") {
            composite.encodeStringElement(descriptor, 19, value.userId)
        }
        composite.endStructure(descriptor)
    }

    /**
     * Decoding runs in two phases. The loop stores whatever keys arrive, in any order, and the
     * apply block afterwards picks, per field, either the decoded value or the default.
     */
    override fun deserialize(decoder: Decoder): MessageRecord {
        var localSource: String? = null
        // The Int and Long locals start at 0 instead of null. The mask still decides for them,
        // because category defaults to 4, not 0.
        var localCategory = 0
        var localMessageType: String? = null
        var localDeeplink: String? = null
        var localAction: String? = null
        var localCommentId: String? = null
        var localContent: String? = null
        var localCreateTime = 0L
        var localEmmoId: String? = null
        var localEmmoUrl: String? = null
        var localGmtCreate: String? = null
        var localHerAvatar: String? = null
        var localHerUserId: String? = null
        var localHerUserName: String? = null
        var localIsLink: String? = null
        var localIsRead: String? = null
        var localNoticeId: String? = null
        var localTitle: String? = null
        var localType: String? = null
        var localUserId: String? = null
        var isDecoding = true
        // Bit i is set exactly when element i is read, so the mask is 1 shl i. Element 0 gives 1,
        // element 10 gives 1024 and element 19 gives 524288, which covers all 20 bits of an Int.
        var bits = 0
        val composite = decoder.beginStructure(descriptor)
        while (isDecoding) {
            // Only DECODE_DONE and indices 0 to 19 are handled. Any other index throws
            // SerializationException.
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> {
                    isDecoding = false
                    continue
                }

                0 -> {
                    localSource = composite.decodeStringElement(descriptor, 0)
                    bits = bits or 1
                }

                1 -> {
                    localCategory = composite.decodeIntElement(descriptor, 1)
                    bits = bits or 2
                }

                2 -> {
                    // The previous local is passed in as the old value, so a duplicate key
                    // replaces the earlier one.
                    localMessageType = composite.decodeNullableSerializableElement(descriptor, 2, String.serializer(), localMessageType)
                    bits = bits or 4
                }

                3 -> {
                    localDeeplink = composite.decodeNullableSerializableElement(descriptor, 3, String.serializer(), localDeeplink)
                    bits = bits or 8
                }

                4 -> {
                    localAction = composite.decodeStringElement(descriptor, 4)
                    bits = bits or 16
                }

                5 -> {
                    localCommentId = composite.decodeStringElement(descriptor, 5)
                    bits = bits or 32
                }

                6 -> {
                    localContent = composite.decodeStringElement(descriptor, 6)
                    bits = bits or 64
                }

                7 -> {
                    // createTime is decoded as a Long, matching the Long.serializer() at index 7.
                    localCreateTime = composite.decodeLongElement(descriptor, 7)
                    bits = bits or 128
                }

                8 -> {
                    localEmmoId = composite.decodeStringElement(descriptor, 8)
                    bits = bits or 256
                }

                9 -> {
                    localEmmoUrl = composite.decodeStringElement(descriptor, 9)
                    bits = bits or 512
                }

                10 -> {
                    localGmtCreate = composite.decodeStringElement(descriptor, 10)
                    bits = bits or 1024
                }

                11 -> {
                    localHerAvatar = composite.decodeNullableSerializableElement(descriptor, 11, String.serializer(), localHerAvatar)
                    bits = bits or 2048
                }

                12 -> {
                    localHerUserId = composite.decodeStringElement(descriptor, 12)
                    bits = bits or 4096
                }

                13 -> {
                    localHerUserName = composite.decodeNullableSerializableElement(descriptor, 13, String.serializer(), localHerUserName)
                    bits = bits or 8192
                }

                14 -> {
                    localIsLink = composite.decodeStringElement(descriptor, 14)
                    bits = bits or 16384
                }

                15 -> {
                    localIsRead = composite.decodeStringElement(descriptor, 15)
                    bits = bits or 32768
                }

                16 -> {
                    localNoticeId = composite.decodeStringElement(descriptor, 16)
                    bits = bits or 65536
                }

                17 -> {
                    localTitle = composite.decodeNullableSerializableElement(descriptor, 17, String.serializer(), localTitle)
                    bits = bits or 131072
                }

                18 -> {
                    localType = composite.decodeStringElement(descriptor, 18)
                    bits = bits or 262144
                }

                19 -> {
                    localUserId = composite.decodeStringElement(descriptor, 19)
                    bits = bits or 524288
                }

                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
            }
        }
        // The structure is closed before the record is built, so a decoding failure never yields a
        // partly filled object.
        composite.endStructure(descriptor)
        // The record is built with no arguments, then every property is assigned from the mask.
        // Example: a payload with only category 2 and title "Hi" gives bits = 2 or 131072 =
        // 131074. The result has category 2 and title "Hi", source "personal", and "" or null
        // everywhere else.
        return MessageRecord().apply {
            // The !! relies on the rule that bit 1 is set only in the branch that assigned
            // localSource from decodeStringElement, which returns a String.
            source = if (bits and 1 == 0) "personal" else localSource!!
            // Without the mask check, an absent category would become 0 from the local's start
            // value instead of the default 4.
            category = if (bits and 2 == 0) 4 else localCategory
            messageType = if (bits and 4 == 0) null else localMessageType
            deeplink = if (bits and 8 == 0) null else localDeeplink
            // Non-null string fields use !! after the bit check. Nullable ones, such as
            // messageType and deeplink, take the local as is, so an explicit JSON null stays null.
            action = if (bits and 16 == 0) "" else localAction!!
            commentId = if (bits and 32 == 0) "" else localCommentId!!
            content = if (bits and 64 == 0) "" else localContent!!
            createTime = if (bits and 128 == 0) 0L else localCreateTime
            emmoId = if (bits and 256 == 0) "" else localEmmoId!!
            emmoUrl = if (bits and 512 == 0) "" else localEmmoUrl!!
            gmtCreate = if (bits and 1024 == 0) "" else localGmtCreate!!
            herAvatar = if (bits and 2048 == 0) null else localHerAvatar
            herUserId = if (bits and 4096 == 0) "" else localHerUserId!!
            herUserName = if (bits and 8192 == 0) null else localHerUserName
            isLink = if (bits and 16384 == 0) "" else localIsLink!!
            isRead = if (bits and 32768 == 0) "" else localIsRead!!
            noticeId = if (bits and 65536 == 0) "" else localNoticeId!!
            title = if (bits and 131072 == 0) null else localTitle
            type = if (bits and 262144 == 0) "" else localType!!
            // userId is the last field, at bit 524288 (1 shl 19). A new property would need index
            // 20, bit 1 shl 20 and matching entries in the descriptor, childSerializers and
            // serialize.
            userId = if (bits and 524288 == 0) "" else localUserId!!
        }
    }
}
