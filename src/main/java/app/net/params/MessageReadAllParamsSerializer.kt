/*
 * Serializes MessageReadAllParams as a single required Int element, category, at index 0. No base
 * fields are declared or written, so encoding emits just that integer and decoding needs it to be
 * present.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.params

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object MessageReadAllParamsSerializer : GeneratedSerializer<MessageReadAllParams> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.params.MessageReadAllParams", this, 1).apply {
        addElement("category", false)
    }

    override fun deserialize(decoder: Decoder): MessageReadAllParams {
        val local_descriptor = descriptor
        val decoderInput = decoder.beginStructure(local_descriptor)
        var readFieldsBitMap = 0
        // Starts at 0 only so the local has a value; the bit 1 check below makes sure a decoded
        // category, not this 0, reaches the result.
        var type = 0
        var index = 0
        var exit = true
        loop@ while (exit) {
            index = decoderInput.decodeElementIndex(local_descriptor)
            // Same dispatch as a when over indices: 0 reads the Int, DECODE_DONE ends the loop,
            // and anything else throws.
            if (index != 0) {
                if (index == CompositeDecoder.DECODE_DONE) {
                    exit = false
                } else throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
            } else {
                type = decoderInput.decodeIntElement(local_descriptor, 0)
                readFieldsBitMap = readFieldsBitMap or 1
            }
        }
        decoderInput.endStructure(local_descriptor)
        // If category never appears, the mask stays 0 and the missing-field exception is raised.
        if (1 != (readFieldsBitMap and 1)) throwMissingFieldException(readFieldsBitMap, 1, local_descriptor)
        return MessageReadAllParams(
            category = type
        )
    }

    override fun serialize(encoder: Encoder, value: MessageReadAllParams) {
        val local_descriptor = descriptor
        val output = encoder.beginStructure(local_descriptor)
        output.encodeIntElement(local_descriptor, 0, value.category)
        output.endStructure(local_descriptor)
    }

    /**
     * Int.serializer, because category is encoded and decoded with the Int element calls.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Int.serializer()
    )
}
