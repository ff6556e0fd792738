/*
 * Converts DecoratePalParams to and from a structured encoding, element by element, with one fixed
 * index per property. The descriptor assigns indices 0 to 10, childSerializers lists each
 * element's serializer in that same order, and serialize and deserialize address elements only by
 * those numbers, so all four must change together. Indices 0 and 1 (version, userId) are not
 * handled in the body of serialize but go through BaseParams.writeSelf. On reading they are handed
 * back through readBase together with the bit mask of elements seen. Every element is optional and
 * nine of them accept null, so a nearly empty input still yields an instance.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.params

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object DecoratePalParamsSerializer : GeneratedSerializer<DecoratePalParams> {
    /**
     * There are eleven elements, each added with the optional flag true, so a decoder never
     * reports any of them as missing. The position of each addElement call is its index, and the
     * serial name given here is the one that formats and error messages show.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.params.DecoratePalParams", this, 11).apply {
        addElement("version", true)
        addElement("userId", true)
        addElement("palId", true)
        addElement("name", true)
        addElement("userAppellation", true)
        addElement("friendType", true)
        addElement("mbti", true)
        addElement("chatMode", true)
        addElement("cosmeticId", true)
        addElement("accessoriesId", true)
        addElement("palCommentDiary", true)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    /**
     * Holds one serializer per descriptor index, in the same order: indices 0 and 1 are non-null
     * strings and indices 2 to 10 accept null.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer(),
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable
    )

    override fun serialize(encoder: Encoder, value: DecoratePalParams) {
        val output = encoder.beginStructure(descriptor)
        // Indices 0 and 1 are never encoded in this method; the only call that receives the output
        // before index 2 is BaseParams.writeSelf, with this same descriptor.
        BaseParams.writeSelf(value, output, descriptor)
        // Each nullable element is written when its value is not null or when the format asks for
        // defaults as well. With palId null and a format that drops defaults, the palId key is
        // left out entirely rather than written as null.
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.palId != null) {
            output.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.palId)
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.name != null) {
            output.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.name)
        }
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.userAppellation != null) {
            output.encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.userAppellation)
        }
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.friendType != null) {
            output.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.friendType)
        }
        if (output.shouldEncodeElementDefault(descriptor, 6) || value.mbti != null) {
            output.encodeNullableSerializableElement(descriptor, 6, String.serializer(), value.mbti)
        }
        if (output.shouldEncodeElementDefault(descriptor, 7) || value.chatMode != null) {
            output.encodeNullableSerializableElement(descriptor, 7, String.serializer(), value.chatMode)
        }
        if (output.shouldEncodeElementDefault(descriptor, 8) || value.cosmeticId != null) {
            output.encodeNullableSerializableElement(descriptor, 8, String.serializer(), value.cosmeticId)
        }
        if (output.shouldEncodeElementDefault(descriptor, 9) || value.accessoriesId != null) {
            output.encodeNullableSerializableElement(descriptor, 9, String.serializer(), value.accessoriesId)
        }
        if (output.shouldEncodeElementDefault(descriptor, 10) || value.palCommentDiary != null) {
            output.encodeNullableSerializableElement(descriptor, 10, String.serializer(), value.palCommentDiary)
        }
        output.endStructure(descriptor)
    }

    /**
     * Reads elements in whatever order the decoder reports them, records each index in seen1, then
     * builds the object.
     */
    override fun deserialize(decoder: Decoder): DecoratePalParams {
        val input = decoder.beginStructure(descriptor)
        // Bit mask of the elements that were read
        var seen1 = 0
        // Every local starts as null, which is also the value left for any key absent from the
        // input.
        var version: String? = null
        var userId: String? = null
        var palId: String? = null
        var name: String? = null
        var userAppellation: String? = null
        var friendType: String? = null
        var mbti: String? = null
        var chatMode: String? = null
        var cosmeticId: String? = null
        var accessoriesId: String? = null
        var palCommentDiary: String? = null
        // decodeElementIndex yields -1 once no elements remain, and any other number outside 0 to
        // 10 falls to the else branch and throws SerializationException. A key repeated in the
        // input is decoded again and the later value replaces the earlier one.
        loop@ while (true) {
            when (val index = input.decodeElementIndex(descriptor)) {
                -1 -> break@loop
                0 -> {
                    version = input.decodeStringElement(descriptor, 0)
                    seen1 = seen1 or 1
                }
                1 -> {
                    userId = input.decodeStringElement(descriptor, 1)
                    seen1 = seen1 or 2
                }
                2 -> {
                    // The bit 1 shl index marks the element as read: 4 for index 2, rising to 1024
                    // for index 10. An explicit null in the input still sets the bit and leaves
                    // the property null.
                    seen1 = seen1 or 4
                    palId = input.decodeNullableSerializableElement(descriptor, 2, String.serializer(), palId)
                }
                3 -> {
                    seen1 = seen1 or 8
                    name = input.decodeNullableSerializableElement(descriptor, 3, String.serializer(), name)
                }
                4 -> {
                    seen1 = seen1 or 16
                    userAppellation = input.decodeNullableSerializableElement(descriptor, 4, String.serializer(), userAppellation)
                }
                5 -> {
                    seen1 = seen1 or 32
                    friendType = input.decodeNullableSerializableElement(descriptor, 5, String.serializer(), friendType)
                }
                6 -> {
                    seen1 = seen1 or 64
                    mbti = input.decodeNullableSerializableElement(descriptor, 6, String.serializer(), mbti)
                }
                7 -> {
                    seen1 = seen1 or 128
                    chatMode = input.decodeNullableSerializableElement(descriptor, 7, String.serializer(), chatMode)
                }
                8 -> {
                    seen1 = seen1 or 256
                    cosmeticId = input.decodeNullableSerializableElement(descriptor, 8, String.serializer(), cosmeticId)
                }
                9 -> {
                    seen1 = seen1 or 512
                    accessoriesId = input.decodeNullableSerializableElement(descriptor, 9, String.serializer(), accessoriesId)
                }
                10 -> {
                    seen1 = seen1 or 1024
                    palCommentDiary = input.decodeNullableSerializableElement(descriptor, 10, String.serializer(), palCommentDiary)
                }
                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
            }
        }
        input.endStructure(descriptor)
        // No missing-field check is made because every element is optional. The nine nullable
        // values are passed by position in index order 2 to 10, so reordering the class's
        // constructor parameters would swap values without any error. readBase receives seen1 with
        // version and userId, and bits 1 and 2 show whether those two were actually read or are
        // still null.
        return DecoratePalParams(
            palId,
            name,
            userAppellation,
            friendType,
            mbti,
            chatMode,
            cosmeticId,
            accessoriesId,
            palCommentDiary
        ).readBase(seen1, version, userId)
    }
}
