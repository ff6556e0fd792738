/*
 * Converts NoticeSettingGroup to and from a five-element structure in which every element is
 * optional: two nullable strings, then enabledCount, totalCount and sort as Ints. serialize leaves
 * out any element equal to null or 0 unless the format asks for defaults. deserialize starts each
 * local at that same null or 0 and overwrites only the elements that arrive. Because no element is
 * required, deserialize has no missing-field check, and an empty object decodes to a group of
 * nulls and zeros. Any default added to one method has to be added to the other, or omitted values
 * will not round-trip.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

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

object NoticeSettingGroupSerializer : GeneratedSerializer<NoticeSettingGroup> {

    /**
     * The true flag on all five elements lets the decoder accept input that lacks any of them.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.result.NoticeSettingGroup", this, 5).apply {
        addElement("groupCode", true)
        addElement("enabledState", true)
        addElement("enabledCount", true)
        addElement("totalCount", true)
        addElement("sort", true)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Entries are positional and match indexes 0 to 4: nullable strings first, then three
        // Ints.
        return arrayOf(String.serializer().nullable, String.serializer().nullable, Int.serializer(), Int.serializer(), Int.serializer())
    }

    override fun serialize(encoder: Encoder, value: NoticeSettingGroup) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        // If the format does not encode defaults, a null string or a zero count is skipped. A
        // group with enabledCount 0 therefore writes no enabledCount key.
        var it = compositeEncoder.shouldEncodeElementDefault(descriptor, 0)
        if (it || value.groupCode != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.groupCode)
        }
        it = compositeEncoder.shouldEncodeElementDefault(descriptor, 1)
        if (it || value.enabledState != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.enabledState)
        }
        it = compositeEncoder.shouldEncodeElementDefault(descriptor, 2)
        if (it || value.enabledCount != 0) {
            compositeEncoder.encodeIntElement(descriptor, 2, value.enabledCount)
        }
        it = compositeEncoder.shouldEncodeElementDefault(descriptor, 3)
        if (it || value.totalCount != 0) {
            compositeEncoder.encodeIntElement(descriptor, 3, value.totalCount)
        }
        it = compositeEncoder.shouldEncodeElementDefault(descriptor, 4)
        if (it || value.sort != 0) {
            compositeEncoder.encodeIntElement(descriptor, 4, value.sort)
        }
        compositeEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): NoticeSettingGroup {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var groupCode: String? = null
        var enabledState: String? = null
        // These starting values equal the defaults serialize checks against, so an element left
        // out on encode reads back as the same value.
        var enabledCount = 0
        var totalCount = 0
        var sort = 0
        var decodeDone = true
        var flags = 0
        while (decodeDone) {
            when (val decodeElementIndex = compositeDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> decodeDone = false
                0 -> {
                    // The groupCode read so far goes in as the previous value for a repeated key.
                    groupCode = compositeDecoder.decodeNullableSerializableElement(descriptor, 0, String.serializer(), groupCode)
                    flags = flags or 1
                }
                1 -> {
                    enabledState = compositeDecoder.decodeNullableSerializableElement(descriptor, 1, String.serializer(), enabledState)
                    flags = flags or 2
                }
                2 -> {
                    enabledCount = compositeDecoder.decodeIntElement(descriptor, 2)
                    flags = flags or 4
                }
                3 -> {
                    totalCount = compositeDecoder.decodeIntElement(descriptor, 3)
                    flags = flags or 8
                }
                4 -> {
                    sort = compositeDecoder.decodeIntElement(descriptor, 4)
                    flags = flags or 16
                }
                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (decodeElementIndex))
            }
        }
        compositeDecoder.endStructure(descriptor)
        // Arguments are passed by position. Input holding only totalCount 3 yields groupCode null,
        // enabledState null, enabledCount 0, totalCount 3 and sort 0.
        return NoticeSettingGroup(groupCode, enabledState, enabledCount, totalCount, sort)
    }
}
