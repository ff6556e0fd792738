/*
 * Converts WorldCommentListParams to and from five elements: userWorldId, userId, current and size
 * are required, and version at index 4 is optional with default "3.2.0". Encoding always writes
 * the first four, but writes version only when it differs from that default or when the encoder
 * asks for defaults to be written. Decoding tracks presence in a five-bit mask, requires the low
 * four bits, and fills version with "3.2.0" when it is absent. The default string in serialize and
 * in deserialize must stay the same, or a default version would be dropped on output and then
 * restored as a different value.
 */
package app.net.params

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

/** Auto-generated style serializer for [WorldCommentListParams]. */
@OptIn(InternalSerializationApi::class)
object WorldCommentListParamsSerializer : GeneratedSerializer<WorldCommentListParams> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("emmo.diary.app.entity.net.params.WorldCommentListParams") {
        element<String>("userWorldId", isOptional = false)
        // Here userId is a required element, so input without it fails to decode.
        element<String>("userId", isOptional = false)
        element<Int>("current", isOptional = false)
        element<Int>("size", isOptional = false)
        // The only optional element; its default lives in the literal "3.2.0" used by both
        // methods, not in the descriptor.
        element<String>("version", isOptional = true)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer(), String.serializer(), Int.serializer(), Int.serializer(), String.serializer())

    override fun serialize(encoder: Encoder, value: WorldCommentListParams) {
        val structure = encoder.beginStructure(descriptor)
        structure.encodeStringElement(descriptor, 0, value.userWorldId)
        structure.encodeStringElement(descriptor, 1, value.userId)
        structure.encodeIntElement(descriptor, 2, value.current)
        structure.encodeIntElement(descriptor, 3, value.size)
        // With version = "3.2.0" and a format that does not encode defaults, this is false and
        // index 4 is left out; any other version, such as "3.3.0", is always written.
        if (structure.shouldEncodeElementDefault(descriptor, 4) || value.version != "3.2.0") {
            structure.encodeStringElement(descriptor, 4, value.version)
        }
        structure.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): WorldCommentListParams {
        val structure = decoder.beginStructure(descriptor)
        var seen1 = 0
        var userWorldId: String? = null
        var userId: String? = null
        var current: Int = 0
        var size: Int = 0
        // Stays null when the input has no version, and bit 0x10 stays clear.
        var version: String? = null
        var decodeDone = false
        while (!decodeDone) {
            val index = structure.decodeElementIndex(descriptor)
            when (index) {
                0 -> {
                    userWorldId = structure.decodeStringElement(descriptor, 0)
                    seen1 = seen1 or 0x1
                }
                1 -> {
                    userId = structure.decodeStringElement(descriptor, 1)
                    seen1 = seen1 or 0x2
                }
                2 -> {
                    current = structure.decodeIntElement(descriptor, 2)
                    seen1 = seen1 or 0x4
                }
                3 -> {
                    size = structure.decodeIntElement(descriptor, 3)
                    seen1 = seen1 or 0x8
                }
                4 -> {
                    version = structure.decodeStringElement(descriptor, 4)
                    seen1 = seen1 or 0x10
                }
                CompositeDecoder.DECODE_DONE -> {
                    decodeDone = true
                }
                else -> throw SerializationException("An unknown field for index $index")
            }
        }
        // Below, 0xF checks bits 0 to 3 and ignores 0x10. Input with everything but size gives
        // seen1 = 0x17; 0x17 and 0xF is 0x7, so decoding throws.
        structure.endStructure(descriptor)
        // all fields but version are required
        if ((seen1 and 0xF) != 0xF) throwMissingFieldException(seen1, 0xF, descriptor)
        // The two !! casts are backed by the 0xF check. version falls back to "3.2.0", so a
        // missing version decodes the same as an explicit default.
        return WorldCommentListParams(
            userWorldId = userWorldId!!,
            userId = userId!!,
            current = current,
            size = size,
            version = version ?: "3.2.0",
        )
    }
}
