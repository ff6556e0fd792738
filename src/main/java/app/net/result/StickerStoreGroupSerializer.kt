/*
 * Converts StickerStoreGroup to and from kotlinx.serialization formats through twelve optional
 * elements: plain strings, two nullable strings, two lists and two ints. Wire names do not all
 * match property names: "stickersAuthor" maps to author and "unlockOption" to unlockOptions. The
 * two list serializers come lazily from StickerStoreGroup.childSerializers at indices 7 and 8, so
 * that array must keep those positions. serialize omits fields holding their empty, null or zero
 * value unless the format forces defaults. deserialize gathers fields in any order into locals,
 * records arrivals in a twelve-bit mask and hands both to the constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.net.result

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@OptIn(InternalSerializationApi::class)
object StickerStoreGroupSerializer : GeneratedSerializer<StickerStoreGroup> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "emmo.diary.app.entity.net.result.StickerStoreGroup",
        StickerStoreGroupSerializer,
        12
    ).apply {
        // Element indices follow this order, 0 through 11, and every index-based call below relies
        // on it; inserting an element here shifts all later indices.
        addElement("id", true)
        addElement("title", true)
        addElement("subtitle", true)
        addElement("stickersAuthor", true)
        addElement("remark", true)
        addElement("type", true)
        addElement("coverUrl", true)
        addElement("unlockOption", true)
        addElement("stickers", true)
        addElement("colorConfig", true)
        addElement("sort", true)
        addElement("isOwn", true)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> =
        EMPTY_SERIALIZER_ARRAY

    /**
     * Same order as the descriptor; indices 3 and 4 are wrapped as nullable so null is a legal
     * value for author and remark.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val serializers = StickerStoreGroup.childSerializers
        return arrayOf(
            StringSerializer,
            StringSerializer,
            StringSerializer,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer,
            StringSerializer,
            serializers[7].value,
            serializers[8].value,
            StringSerializer,
            IntSerializer,
            IntSerializer,
        )
    }

    override fun serialize(encoder: Encoder, value: StickerStoreGroup) {
        val desc = descriptor
        val composite = encoder.beginStructure(desc)
        // Read once so that both list elements use the same lazy serializers that deserialize
        // fetches.
        val serializers = StickerStoreGroup.childSerializers
        // Each plain string is compared with "" and each nullable one with null; those are the
        // values treated as defaults when deciding whether to skip.
        if (composite.shouldEncodeElementDefault(desc, 0) || value.id != "") {
            composite.encodeStringElement(desc, 0, value.id)
        }
        if (composite.shouldEncodeElementDefault(desc, 1) || value.title != "") {
            composite.encodeStringElement(desc, 1, value.title)
        }
        if (composite.shouldEncodeElementDefault(desc, 2) || value.subtitle != "") {
            composite.encodeStringElement(desc, 2, value.subtitle)
        }
        if (composite.shouldEncodeElementDefault(desc, 3) || value.author != null) {
            // A null author is skipped; when defaults are forced, the nullable encoder writes an
            // explicit null instead.
            composite.encodeNullableSerializableElement(desc, 3, StringSerializer, value.author)
        }
        if (composite.shouldEncodeElementDefault(desc, 4) || value.remark != null) {
            composite.encodeNullableSerializableElement(desc, 4, StringSerializer, value.remark)
        }
        if (composite.shouldEncodeElementDefault(desc, 5) || value.type != "") {
            composite.encodeStringElement(desc, 5, value.type)
        }
        if (composite.shouldEncodeElementDefault(desc, 6) || value.coverUrl != "") {
            composite.encodeStringElement(desc, 6, value.coverUrl)
        }
        // Lists compare by content, so any empty unlock option or sticker list is omitted.
        if (composite.shouldEncodeElementDefault(desc, 7) || value.unlockOptions != emptyList<Any?>()) {
            composite.encodeSerializableElement(desc, 7, serializers[7].value, value.unlockOptions)
        }
        if (composite.shouldEncodeElementDefault(desc, 8) || value.stickers != emptyList<Any?>()) {
            composite.encodeSerializableElement(desc, 8, serializers[8].value, value.stickers)
        }
        if (composite.shouldEncodeElementDefault(desc, 9) || value.colorConfig != "") {
            composite.encodeStringElement(desc, 9, value.colorConfig)
        }
        if (composite.shouldEncodeElementDefault(desc, 10) || value.sort != 0) {
            composite.encodeIntElement(desc, 10, value.sort)
        }
        // isOwn is carried as an int, so 0 is omitted and any non-zero value is written unchanged.
        if (composite.shouldEncodeElementDefault(desc, 11) || value.isOwn != 0) {
            composite.encodeIntElement(desc, 11, value.isOwn)
        }
        composite.endStructure(desc)
    }

    override fun deserialize(decoder: Decoder): StickerStoreGroup {
        val desc = descriptor
        val composite = decoder.beginStructure(desc)
        val serializers = StickerStoreGroup.childSerializers
        var id: String? = null
        var title: String? = null
        var subtitle: String? = null
        var author: String? = null
        var remark: String? = null
        var type: String? = null
        var coverUrl: String? = null
        var unlockOptions: List<*>? = null
        var stickers: List<*>? = null
        var colorConfig: String? = null
        // Unread fields still reach the constructor as these placeholders: null for strings and
        // lists, 0 for the two ints.
        var sort = 0
        var isOwn = 0
        // One bit per decoded field; unset bits make the constructor use defaults
        var seenMask = 0
        var loop = true
        while (loop) {
            // -1 marks the end of the structure; any index above 11 throws.
            when (val index = composite.decodeElementIndex(desc)) {
                -1 -> loop = false
                0 -> {
                    id = composite.decodeStringElement(desc, 0)
                    seenMask = seenMask or 0x1
                }
                1 -> {
                    title = composite.decodeStringElement(desc, 1)
                    seenMask = seenMask or 0x2
                }
                2 -> {
                    subtitle = composite.decodeStringElement(desc, 2)
                    seenMask = seenMask or 0x4
                }
                3 -> {
                    // An explicit null in the input is accepted and still sets the bit, so the
                    // mask records a seen null differently from an absent field.
                    author = composite.decodeNullableSerializableElement(desc, 3, StringSerializer, author)
                    seenMask = seenMask or 0x8
                }
                4 -> {
                    remark = composite.decodeNullableSerializableElement(desc, 4, StringSerializer, remark)
                    seenMask = seenMask or 0x10
                }
                5 -> {
                    type = composite.decodeStringElement(desc, 5)
                    seenMask = seenMask or 0x20
                }
                6 -> {
                    coverUrl = composite.decodeStringElement(desc, 6)
                    seenMask = seenMask or 0x40
                }
                7 -> {
                    // Both lists pass their current value as the previous value the library decode
                    // call accepts for a repeated key.
                    unlockOptions = composite.decodeSerializableElement(desc, 7, serializers[7].value, unlockOptions)
                    seenMask = seenMask or 0x80
                }
                8 -> {
                    stickers = composite.decodeSerializableElement(desc, 8, serializers[8].value, stickers)
                    seenMask = seenMask or 0x100
                }
                9 -> {
                    colorConfig = composite.decodeStringElement(desc, 9)
                    seenMask = seenMask or 0x200
                }
                10 -> {
                    sort = composite.decodeIntElement(desc, 10)
                    seenMask = seenMask or 0x400
                }
                11 -> {
                    isOwn = composite.decodeIntElement(desc, 11)
                    // With all twelve fields present the mask reaches 0xFFF; for example, only id
                    // and sort give 0x1 | 0x400 = 0x401.
                    seenMask = seenMask or 0x800
                }
                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
            }
        }
        composite.endStructure(desc)
        // Arguments follow the descriptor order after the mask; the list casts restate the element
        // types that the lazy serializers at indices 7 and 8 produced.
        return StickerStoreGroup(
            seenMask,
            id,
            title,
            subtitle,
            author,
            remark,
            type,
            coverUrl,
            unlockOptions as List<StickerStoreUnlockOption>?,
            stickers as List<StickerStoreItem>?,
            colorConfig,
            sort,
            isOwn,
        )
    }
}
