/*
 * Converts MessageCountParams to and from a one-element structure holding readType. Encoding skips
 * readType when it equals "0", unless the format requests defaults. Decoding calls the no-argument
 * constructor when the key is absent, so a missing key yields whatever that constructor sets.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.params

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

public object MessageCountParamsSerializer : GeneratedSerializer<MessageCountParams> {
    override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.params.MessageCountParams", this, 1).apply {
        addElement("readType", true)
    }

    public override fun childSerializers(): Array<KSerializer<out Any?>> = arrayOf(StringSerializer)

    public override fun typeParametersSerializers(): Array<KSerializer<out Any?>> = EMPTY_SERIALIZER_ARRAY

    public override fun serialize(encoder: Encoder, value: MessageCountParams): Unit {
        with(encoder.beginStructure(descriptor)) {
            // For example, readType "0" in a format that does not encode defaults produces an
            // empty structure.
            if (shouldEncodeElementDefault(descriptor, 0) || value.readType != "0") {
                encodeStringElement(descriptor, 0, value.readType)
            }
            endStructure(descriptor)
        }
    }

    public override fun deserialize(decoder: Decoder): MessageCountParams {
        var readType: String? = null
        with(decoder.beginStructure(descriptor)) {
            var index: Int = 0
            var bitMask0: Int = 0
            loop@ while(true) {
                index = decodeElementIndex(descriptor)
                when(index) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        readType = decodeStringElement(descriptor, 0)
                        // A plain assignment instead of or is enough here because there is only
                        // one element and one bit.
                        bitMask0 = 1
                    }
                    else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
                }
            }
            endStructure(descriptor)
            // A set bit 1 means readType was decoded, so the !! holds; otherwise the value comes
            // from MessageCountParams().
            return if (bitMask0 and 1 != 0) MessageCountParams(readType!!) else MessageCountParams()
        }
    }
}
