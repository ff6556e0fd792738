/*
 * Converts FlowerUnlockOption to and from any kotlinx.serialization format through a single
 * optional string element, "type". The file-wide suppression lets it use library internals such as
 * PluginGeneratedSerialDescriptor, StringSerializer and EMPTY_SERIALIZER_ARRAY. serialize writes
 * the element only when the format forces defaults or the value is non-empty. deserialize reads it
 * back and passes the constructor a seen-mask, so an absent field keeps its default.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.net.result

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@OptIn(InternalSerializationApi::class)
object FlowerUnlockOptionSerializer : GeneratedSerializer<FlowerUnlockOption> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "emmo.diary.app.entity.net.result.FlowerUnlockOption",
        FlowerUnlockOptionSerializer,
        1
    ).apply {
        // The true flag marks the element optional, so input without "type" decodes without error.
        addElement("type", true)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> =
        EMPTY_SERIALIZER_ARRAY

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer)

    override fun serialize(encoder: Encoder, value: FlowerUnlockOption) {
        val desc = descriptor
        val composite = encoder.beginStructure(desc)
        // An empty type is left out unless the format asks for default values to be encoded.
        if (composite.shouldEncodeElementDefault(desc, 0) || value.type != "") {
            composite.encodeStringElement(desc, 0, value.type)
        }
        composite.endStructure(desc)
    }

    override fun deserialize(decoder: Decoder): FlowerUnlockOption {
        val desc = descriptor
        val composite = decoder.beginStructure(desc)
        var type: String? = null
        // Bit set when the field was decoded; unset makes the constructor use the default
        var seenMask = 0
        var loop = true
        while (loop) {
            when (val index = composite.decodeElementIndex(desc)) {
                -1 -> loop = false
                0 -> {
                    type = composite.decodeStringElement(desc, 0)
                    // Only one element exists, so the mask ends up either 0 or 0x1.
                    seenMask = 0x1
                }
                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
            }
        }
        composite.endStructure(desc)
        return FlowerUnlockOption(seenMask, type)
    }
}
