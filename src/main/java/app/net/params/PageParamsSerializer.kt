/*
 * Serializes PageParams as version, userId, current and size at indices 0 to 3, with the first two
 * written through BaseParams.writeSelf and the two page integers written directly. Deserialization
 * collects elements into locals, tracks presence in a bitmask and requires current and size. It
 * then calls a PageParams constructor that takes the mask first, followed by the values.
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

/** Auto-generated style serializer for [PageParams]. */
@OptIn(InternalSerializationApi::class)
object PageParamsSerializer : GeneratedSerializer<PageParams> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("emmo.diary.app.entity.net.params.PageParams") {
        element<String>("version", isOptional = true)
        element<String>("userId", isOptional = true)
        // current and size are Int elements, so indices 2 and 3 use the Int encode and decode
        // calls and Int.serializer() in childSerializers.
        element<Int>("current", isOptional = false)
        element<Int>("size", isOptional = false)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer(), String.serializer(), Int.serializer(), Int.serializer())

    override fun serialize(encoder: Encoder, value: PageParams) {
        val structure = encoder.beginStructure(descriptor)
        // Writes into the same structure before the page integers, so both inherited and paging
        // elements share one encoded object.
        BaseParams.writeSelf(value, structure, descriptor)
        structure.encodeIntElement(descriptor, 2, value.current)
        structure.encodeIntElement(descriptor, 3, value.size)
        structure.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): PageParams {
        val structure = decoder.beginStructure(descriptor)
        var seen1 = 0
        var version: String? = null
        var userId: String? = null
        // current and size start at 0 only as placeholders. The mask check decides whether they
        // were supplied, so an explicit 0 from input is told apart from absence.
        var current: Int = 0
        var size: Int = 0
        var decodeDone = false
        while (!decodeDone) {
            val index = structure.decodeElementIndex(descriptor)
            when (index) {
                0 -> {
                    version = structure.decodeStringElement(descriptor, 0)
                    seen1 = seen1 or 0x1
                }
                1 -> {
                    userId = structure.decodeStringElement(descriptor, 1)
                    seen1 = seen1 or 0x2
                }
                2 -> {
                    // Takes any Int value; no range is enforced here, so zero or negative page
                    // numbers pass through unchanged.
                    current = structure.decodeIntElement(descriptor, 2)
                    seen1 = seen1 or 0x4
                }
                3 -> {
                    size = structure.decodeIntElement(descriptor, 3)
                    seen1 = seen1 or 0x8
                }
                CompositeDecoder.DECODE_DONE -> {
                    decodeDone = true
                }
                else -> throw SerializationException("An unknown field for index $index")
            }
        }
        // Below, if only current was sent, seen1 is 0x4, and 0x4 and 0xC gives 0x4, so the
        // missing-field exception fires before construction.
        structure.endStructure(descriptor)
        // current and size are required
        if ((seen1 and 0xC) != 0xC) throwMissingFieldException(seen1, 0xC, descriptor)
        // The constructor receives seen1 with the values; version and userId are null when absent,
        // with bits 0x1 and 0x2 clear.
        return PageParams(seen1, current, size, version, userId)
    }
}
