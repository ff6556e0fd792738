/*
 * Hand-written kotlinx serializer for FlowerShapeListParams. serialize leaves indices 0 and 1 to
 * BaseParams.writeSelf, then writes type at index 2 itself. deserialize reads whatever elements
 * arrive and records each one in a bitmask. It then hands that mask to the class's constructor.
 */
package app.net.params

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** Serializer for [FlowerShapeListParams]: version and userId at 0 and 1, the required type at 2. */
object FlowerShapeListParamsSerializer : KSerializer<FlowerShapeListParams> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("emmo.diary.app.entity.net.params.FlowerShapeListParams") {
        element<String>("version", isOptional = true)
        element<String>("userId", isOptional = true)
        element<Int>("type")
    }

    override fun serialize(encoder: Encoder, value: FlowerShapeListParams) {
        val out = encoder.beginStructure(descriptor)
        BaseParams.writeSelf(value, out, descriptor)
        out.encodeIntElement(descriptor, 2, value.type)
        out.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): FlowerShapeListParams {
        val input = decoder.beginStructure(descriptor)
        // Bit 1 marks version, 2 userId and 4 type, so input carrying only type gives seen = 4.
        var seen = 0
        var version: String? = null
        var userId: String? = null
        var type = 0
        // Elements may come in any order or be absent; the loop ends on DECODE_DONE, and any index
        // outside 0..2 throws.
        while (true) {
            when (val i = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> { version = input.decodeStringElement(descriptor, 0); seen = seen or 1 }
                1 -> { userId = input.decodeStringElement(descriptor, 1); seen = seen or 2 }
                2 -> { type = input.decodeIntElement(descriptor, 2); seen = seen or 4 }
                else -> throw SerializationException("Unknown index $i")
            }
        }
        input.endStructure(descriptor)
        // Arguments go as seen, type, version, userId, which follows the constructor's parameter
        // order rather than the element order.
        return FlowerShapeListParams(seen, type, version, userId)
    }
}
