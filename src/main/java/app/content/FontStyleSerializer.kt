/*
 * Encodes and decodes FontStyle with kotlinx.serialization in the same form the serialization
 * plugin would generate, using the library's internal GeneratedSerializer and
 * UnknownFieldException, which the file-level suppression permits. The descriptor declares four
 * optional elements, and their indices 0 to 3 tie the descriptor, childSerializers, deserialize
 * and serialize together. deserialize reads elements in whatever order the format gives them,
 * records in a bit mask which ones arrived, and falls back to defaults for the rest. serialize
 * skips a field that holds its default unless the format asks for defaults, so omitted fields
 * decode back to the same values.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.content

import kotlinx.serialization.*
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object FontStyleSerializer : GeneratedSerializer<FontStyle> {

    /**
     * Element order fixes the indices used in both directions below; reordering or inserting an
     * element breaks any data already written.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("emmo.diary.app.entity.FontStyle") {
        element<String>("name", isOptional = true)
        element<String>("path", isOptional = true)
        element<Boolean>("isFree", isOptional = true)
        element<Boolean>("isOriginal", isOptional = true)
    }

    /**
     * Must list the element serializers in the same order as the descriptor elements.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer(), String.serializer(), Boolean.serializer(), Boolean.serializer())
    }

    override fun deserialize(decoder: Decoder): FontStyle {
        val desc = descriptor
        val compositeDecoder: CompositeDecoder = decoder.beginStructure(desc)
        var name = ""
        var path = ""
        var isFree = false
        var isOriginal = false
        // Bit 1 marks name, 2 path, 4 isFree, 8 isOriginal; input carrying only path and isFree
        // leaves the mask at 6.
        var readMask = 0
        var reading = true
        while (reading) {
            var index = compositeDecoder.decodeElementIndex(desc)
            // The value -1 is CompositeDecoder.DECODE_DONE, meaning no elements remain.
            if (index == -1) {
                reading = false
                continue
            }
            when (index) {
                0 -> {
                    name = compositeDecoder.decodeStringElement(desc, 0)
                    readMask = readMask or 1
                }
                1 -> {
                    path = compositeDecoder.decodeStringElement(desc, 1)
                    readMask = readMask or 2
                }
                2 -> {
                    isFree = compositeDecoder.decodeBooleanElement(desc, 2)
                    readMask = readMask or 4
                }
                3 -> {
                    isOriginal = compositeDecoder.decodeBooleanElement(desc, 3)
                    readMask = readMask or 8
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // endStructure must follow the loop so the decoder can finish the object.
        compositeDecoder.endStructure(desc)
        val result = FontStyle()
        // With mask 6, name and isOriginal take their defaults "" and false, while path and isFree
        // keep the decoded values.
        result.name = if ((1 and readMask) == 0) "" else name
        result.path = if ((2 and readMask) == 0) "" else path
        result.isFree = if ((4 and readMask) == 0) false else isFree
        result.isOriginal = if ((8 and readMask) == 0) false else isOriginal
        return result
    }

    override fun serialize(encoder: Encoder, value: FontStyle) {
        val desc = descriptor
        val compositeEncoder = encoder.beginStructure(desc)
        // A name of "" is omitted unless the format requests defaults; decoding then restores "",
        // so the round trip is lossless.
        var shouldEncode = compositeEncoder.shouldEncodeElementDefault(desc, 0)
        var text = value.name
        if (shouldEncode || text != "") {
            compositeEncoder.encodeStringElement(desc, 0, text)
        }
        shouldEncode = compositeEncoder.shouldEncodeElementDefault(desc, 1)
        text = value.path
        if (shouldEncode || text != "") {
            compositeEncoder.encodeStringElement(desc, 1, text)
        }
        shouldEncode = compositeEncoder.shouldEncodeElementDefault(desc, 2)
        val isFree = value.isFree
        if (shouldEncode || isFree) {
            compositeEncoder.encodeBooleanElement(desc, 2, isFree)
        }
        shouldEncode = compositeEncoder.shouldEncodeElementDefault(desc, 3)
        val isOriginal = value.isOriginal
        if (shouldEncode || isOriginal) {
            compositeEncoder.encodeBooleanElement(desc, 3, isOriginal)
        }
        compositeEncoder.endStructure(desc)
    }

    /**
     * FontStyle has no type parameters, so the inherited default is kept.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = super.typeParametersSerializers()
}
