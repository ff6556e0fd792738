/*
 * Converts GroupSurrogate to and from a two-element structure: a title string and a list of
 * PalCosmetic items, both optional. The list serializer comes from
 * GroupSurrogate.childSerializers[1] in childSerializers, serialize and deserialize alike, so all
 * three use one lazily built instance. serialize skips an empty title or an empty list unless the
 * format encodes defaults. deserialize turns either missing element back into "" or an empty list,
 * so an empty object decodes to a blank group.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package app.net.result

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object PalCosmeticGroupSurrogateSerializer : GeneratedSerializer<GroupSurrogate> {

    /**
     * The serial name is a fixed string, not taken from this class's package. The true flags let
     * either element be absent.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.result.PalCosmeticGroupSerializer.GroupSurrogate", this, 2).apply {
        addElement("title", true)
        addElement("items", true)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Index 0 is a plain String, and index 1 reuses the shared list serializer, so its
        // descriptor matches the one used for encoding.
        return arrayOf(String.serializer(), GroupSurrogate.childSerializers[1].value)
    }

    override fun serialize(encoder: Encoder, value: GroupSurrogate) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        var it = compositeEncoder.shouldEncodeElementDefault(descriptor, 0)
        if (it || value.title != "") {
            compositeEncoder.encodeStringElement(descriptor, 0, value.title)
        }
        it = compositeEncoder.shouldEncodeElementDefault(descriptor, 1)
        // List equality compares contents, so any empty items list equals emptyList<Any>() and is
        // skipped, whatever its concrete type.
        if (it || value.items != emptyList<Any>()) {
            compositeEncoder.encodeSerializableElement(descriptor, 1, GroupSurrogate.childSerializers[1].value, value.items)
        }
        compositeEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): GroupSurrogate {
        val compositeDecoder = decoder.beginStructure(descriptor)
        val list = GroupSurrogate.childSerializers
        var title: String? = null
        var items: List<PalCosmetic>? = null
        var decodeDone = true
        var flags = 0
        while (decodeDone) {
            when (val decodeElementIndex = compositeDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> decodeDone = false
                0 -> {
                    title = compositeDecoder.decodeStringElement(descriptor, 0)
                    flags = flags or 1
                }
                1 -> {
                    // The items read so far go in as the previous value for a repeated key.
                    items = compositeDecoder.decodeSerializableElement(descriptor, 1, list[1].value, items)
                    flags = flags or 2
                }
                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (decodeElementIndex))
            }
        }
        compositeDecoder.endStructure(descriptor)
        // A missing title becomes "" and missing items become an empty list, the same values
        // serialize omits.
        return GroupSurrogate(title ?: "", items ?: emptyList())
    }
}
