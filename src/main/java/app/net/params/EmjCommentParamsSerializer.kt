/*
 * Converts EmjCommentParams to and from a five-element structure: version and userId, then emmoId,
 * current and size. serialize calls BaseParams.writeSelf and then writes all three of its own
 * elements unconditionally, so size is sent even when it is 20. deserialize reads elements by
 * index and records each of indexes 2 to 4 as bit 1 shl index in a mask. After the loop, it uses
 * the mask to reject input that lacks emmoId or current before building the object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.params

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object EmjCommentParamsSerializer : GeneratedSerializer<EmjCommentParams> {

    override val descriptor: SerialDescriptor

    init {
        val serialDesc = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.params.EmjCommentParams", this, 5)
        serialDesc.addElement("version", true)
        serialDesc.addElement("userId", true)
        // emmoId and current are required (false), so deserialize rejects input that lacks
        // either of them; size is optional.
        serialDesc.addElement("emmoId", false)
        serialDesc.addElement("current", false)
        serialDesc.addElement("size", true)
        descriptor = serialDesc
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }

    /**
     * The order matches the descriptor: three strings for version, userId and emmoId, then two Int
     * serializers for current and size.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = String.serializer()
        return arrayOf(
                stringSerializer,
                stringSerializer,
                stringSerializer,
                Int.serializer(),
                Int.serializer()
        )
    }

    override fun serialize(encoder: Encoder, value: EmjCommentParams) {
        val output = encoder.beginStructure(descriptor)
        BaseParams.writeSelf(value, output, descriptor)
        // There is no shouldEncodeElementDefault check here, so the output always carries emmoId,
        // current and size, whatever the format's default setting.
        output.encodeStringElement(descriptor, 2, value.emmoId)
        output.encodeIntElement(descriptor, 3, value.current)
        output.encodeIntElement(descriptor, 4, value.size)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): EmjCommentParams {
        var input = decoder.beginStructure(descriptor)
        // This is a bit mask of the own elements seen: 4 for emmoId, 8 for current and 16 for
        // size. version and userId set no bit.
        var seen = 0
        var version: String? = null
        var userId: String? = null
        var emmoId: String? = null
        // current's zero starting value never reaches the result, because the required-field check
        // fails first when it is absent. size keeps its default of 20 when absent.
        var current: Int = 0
        var size: Int = 20
        var endOfLoop = false
        while (!endOfLoop) {
            // An index outside 0 to 4 throws a SerializationException instead of being skipped.
            var index: Int = input.decodeElementIndex(descriptor)
            when(index) {
                CompositeDecoder.DECODE_DONE -> {
                    endOfLoop = true
                }
                0 -> { version = input.decodeStringElement(descriptor, 0)}
                1 -> { userId = input.decodeStringElement(descriptor, 1)}
                2 -> {
                    emmoId = input.decodeStringElement(descriptor, 2)
                    seen = seen or 4
                }
                3 -> {
                    current = input.decodeIntElement(descriptor, 3)
                    seen = seen or 8
                }
                4 -> {
                    size = input.decodeIntElement(descriptor, 4)
                    seen = seen or 16
                }
                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
            }
        }

        input.endStructure(descriptor)
        // emmoId and current are required
        if ((seen and 12) != 12) {
            // Example: input with only emmoId gives seen = 4, and 4 and 12 = 4, so current is
            // reported missing.
            throwMissingFieldException(seen, 12, descriptor)
        }
        // emmoId cannot be null here, because bit 4 is set only right after emmoId gets a decoded
        // string, and the check above needs that bit. version and userId are copied onto the new
        // object only when they were present.
        return EmjCommentParams(
            emmoId!!,
            current,
            size
        ).apply { version?.let { this.version = it }; userId?.let { this.userId = it } }
    }

}
