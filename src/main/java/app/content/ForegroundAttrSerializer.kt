/*
 * Encodes and decodes ForegroundAttr, a start, end and color triple, with kotlinx.serialization in
 * plugin-generated form, using the same internal API as the FontStyle serializer. Element indices
 * 0 to 2 link the descriptor, childSerializers, deserialize and serialize. Missing elements decode
 * to 0, 0 and "#000000", and serialize omits exactly those values unless the format asks for
 * defaults, so the two sides must keep the same defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.content

import kotlinx.serialization.*
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object ForegroundAttrSerializer : GeneratedSerializer<ForegroundAttr> {

    /**
     * Order gives start index 0, end 1 and color 2; changing it breaks stored data.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("emmo.diary.app.entity.ForegroundAttr") {
        element<Int>("start", isOptional = true)
        element<Int>("end", isOptional = true)
        element<String>("color", isOptional = true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(Int.serializer(), Int.serializer(), String.serializer())
    }

    override fun deserialize(decoder: Decoder): ForegroundAttr {
        val desc = descriptor
        val compositeDecoder = decoder.beginStructure(desc)
        var start = 0
        var end = 0
        var color = ""
        // Bit 1 marks start, 2 end, 4 color.
        var readMask = 0
        var reading = true
        while (reading) {
            val index = compositeDecoder.decodeElementIndex(desc)
            if (index == -1) {
                reading = false
                continue
            }
            when (index) {
                0 -> {
                    start = compositeDecoder.decodeIntElement(desc, 0)
                    readMask = readMask or 1
                }
                1 -> {
                    end = compositeDecoder.decodeIntElement(desc, 1)
                    readMask = readMask or 2
                }
                2 -> {
                    color = compositeDecoder.decodeStringElement(desc, 2)
                    readMask = readMask or 4
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // endStructure must be called once the element loop ends.
        compositeDecoder.endStructure(desc)
        val result = ForegroundAttr()
        result.start = if ((1 and readMask) == 0) 0 else start
        result.end = if ((2 and readMask) == 0) 0 else end
        // The local color starts as "" but is never used unless read; for input with start 3 and
        // end 7 only, the mask is 3 and color becomes "#000000".
        result.color = if ((4 and readMask) == 0) "#000000" else color
        return result
    }

    override fun serialize(encoder: Encoder, value: ForegroundAttr) {
        val desc = descriptor
        val compositeEncoder = encoder.beginStructure(desc)
        var shouldEncode = compositeEncoder.shouldEncodeElementDefault(desc, 0)
        var position = value.start
        // Zero offsets are left out of the output and decode back to 0.
        if (shouldEncode || position != 0) {
            compositeEncoder.encodeIntElement(desc, 0, position)
        }
        shouldEncode = compositeEncoder.shouldEncodeElementDefault(desc, 1)
        position = value.end
        if (shouldEncode || position != 0) {
            compositeEncoder.encodeIntElement(desc, 1, position)
        }
        shouldEncode = compositeEncoder.shouldEncodeElementDefault(desc, 2)
        val color = value.color
        // "#000000" is treated as the default here and in deserialize; if one literal changes
        // without the other, omitted colors would decode differently.
        if (shouldEncode || color != "#000000") {
            compositeEncoder.encodeStringElement(desc, 2, color)
        }
        compositeEncoder.endStructure(desc)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()
}
