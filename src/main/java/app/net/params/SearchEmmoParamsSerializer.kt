/*
 * Converts SearchEmmoParams to and from five elements: version and userId, then current, size and
 * emmoName, all three of which are required. serialize writes the base pair through
 * BaseParams.writeSelf and writes the rest unconditionally. deserialize gathers the indices into a
 * bit mask and throws unless bits 0x4, 0x8 and 0x10 are all set. It then sets version and userId
 * on the new object only when their bits show they were read.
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
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

public object SearchEmmoParamsSerializer : GeneratedSerializer<SearchEmmoParams> {
    override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.params.SearchEmmoParams", this, 5).apply {
        addElement("version", true)
        addElement("userId", true)
        // current and size are not optional, so serialize always writes them and deserialize
        // requires them.
        addElement("current", false)
        addElement("size", false)
        addElement("emmoName", false)
    }

    public override fun childSerializers(): Array<KSerializer<out Any?>> = arrayOf(
            StringSerializer,
            StringSerializer,
            IntSerializer,
            IntSerializer,
            StringSerializer)

    public override fun typeParametersSerializers(): Array<KSerializer<out Any?>> = EMPTY_SERIALIZER_ARRAY

    public override fun serialize(encoder: Encoder, value: SearchEmmoParams): Unit {
        with(encoder.beginStructure(descriptor)) {
            BaseParams.writeSelf(value, this, descriptor)
            encodeIntElement(descriptor, 2, value.current)
            encodeIntElement(descriptor, 3, value.size)
            encodeStringElement(descriptor, 4, value.emmoName)
            endStructure(descriptor)
        }
    }

    public override fun deserialize(decoder: Decoder): SearchEmmoParams {
        // These zeros would reach the constructor only if the mask check below let them through,
        // and it does not, because bits 0x4 and 0x8 are required.
        var current: Int = 0
        var size: Int = 0
        var version: String? = null
        var userId: String? = null
        var emmoName: String? = null
        with(decoder.beginStructure(descriptor)) {
            var index: Int = 0
            var bitMask0: Int = 0
            loop@ while(true) {
                index = decodeElementIndex(descriptor)
                when(index) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        version = decodeStringElement(descriptor, 0)
                        bitMask0 = bitMask0 or 0x1
                    }
                    1 -> {
                        userId = decodeStringElement(descriptor, 1)
                        bitMask0 = bitMask0 or 0x2
                    }
                    2 -> {
                        current = decodeIntElement(descriptor, 2)
                        bitMask0 = bitMask0 or 0x4
                    }
                    3 -> {
                        size = decodeIntElement(descriptor, 3)
                        bitMask0 = bitMask0 or 0x8
                    }
                    4 -> {
                        emmoName = decodeStringElement(descriptor, 4)
                        bitMask0 = bitMask0 or 0x10
                    }
                    else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
                }
            }
            endStructure(descriptor)
            // For example, input with current and size but no emmoName gives mask 0x0C; 0x0C and
            // 0x1C is 0x0C, not 0x1C, so throwMissingFieldException is called.
            if (bitMask0 and 0x1C != 0x1C) throwMissingFieldException(bitMask0, 0x1C, descriptor)
            // version and userId are assigned through apply rather than passed to the constructor,
            // and only when bit 1 or bit 2 is set, so an absent key leaves the object's own value
            // as it is. The !! holds because a set bit means the string was decoded.
            return SearchEmmoParams(current, size, emmoName!!).apply { if (bitMask0 and 1 != 0) this.version = version!!; if (bitMask0 and 2 != 0) this.userId = userId!! }
        }
    }
}
