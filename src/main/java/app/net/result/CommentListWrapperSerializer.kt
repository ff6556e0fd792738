/*
 * Hand-written serializer for CommentListWrapper that describes it as a class of five optional
 * elements, writes each one only when it differs from its default or the format asks for defaults,
 * and reads elements in any order. Decoding records which indices appeared in a bit mask, then
 * fills a default-constructed CommentListWrapper, so the counters and record list fall back to
 * zero or empty when absent. The records serializer comes lazily from CommentListWrapper's
 * companion array; the four numeric elements use built-in serializers.
 */
package app.net.result

import app.content.CommentRecord
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
object CommentListWrapperSerializer : GeneratedSerializer<CommentListWrapper> {
    /**
     * Element order here fixes the indices 0 to 4 that serialize, deserialize and childSerializers
     * all rely on; reordering one list without the others mixes up fields.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("emmo.diary.app.entity.net.result.${"CommentListWrapper"}") {
        element("records", CommentListWrapper.childSerializers[0]!!.value.descriptor, isOptional = true)
        element("total", Long.serializer().descriptor, isOptional = true)
        element("size", Int.serializer().descriptor, isOptional = true)
        element("current", Int.serializer().descriptor, isOptional = true)
        element("pages", Int.serializer().descriptor, isOptional = true)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    /**
     * Same order as the descriptor; slot 0 forces the lazy list serializer to be created.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        CommentListWrapper.childSerializers[0]!!.value,
        Long.serializer(),
        Int.serializer(),
        Int.serializer(),
        Int.serializer()
    )

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: CommentListWrapper) {
        val output = encoder.beginStructure(descriptor)
        // With defaults not encoded, an empty records list and zero counters are left out, so a
        // freshly built wrapper is written as an empty structure.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.records != emptyList<CommentRecord>()) output.encodeSerializableElement(
            descriptor,
            0,
            CommentListWrapper.childSerializers[0]!!.value as KSerializer<List<CommentRecord>>,
            value.records
        )
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.total != 0L) output.encodeLongElement(descriptor, 1, value.total)
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.size != 0) output.encodeIntElement(descriptor, 2, value.size)
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.current != 0) output.encodeIntElement(descriptor, 3, value.current)
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.pages != 0) output.encodeIntElement(descriptor, 4, value.pages)
        output.endStructure(descriptor)
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): CommentListWrapper {
        val input = decoder.beginStructure(descriptor)
        val local: Array<Lazy<KSerializer<*>>?> = CommentListWrapper.childSerializers
        var index: Int
        var readAll = true
        // Bit n marks an element as read: 1 records, 2 total, 4 size, 8 current, 16 pages; input
        // holding only total and pages gives 2 or 16 = 18.
        var bits = 0
        var records: List<CommentRecord>? = null
        var total = 0L
        var size = 0
        var current = 0
        var pages = 0
        while (readAll) {
            index = input.decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> readAll = false
                // The list read so far is passed back as the previous value, so a repeated records
                // key reaches the list serializer together with it.
                0 -> { records = input.decodeSerializableElement(descriptor, 0, local[0]!!.value as KSerializer<List<CommentRecord>>, records); bits = bits or 1}
                1 -> {total = input.decodeLongElement(descriptor, 1); bits = bits or 2}
                2 -> {size = input.decodeIntElement(descriptor, 2); bits = bits or 4}
                3 -> {current = input.decodeIntElement(descriptor, 3); bits = bits or 8}
                4 -> {pages = input.decodeIntElement(descriptor, 4); bits = bits or 16}
                else -> throw SerializationException("An unknown field for index $index")
            }
        }
        input.endStructure(descriptor)
        // Properties missing from the input keep their defaults
        return CommentListWrapper().also { result ->
            result.records = if (bits and 1 == 0) emptyList() else records!!
            result.total = if (bits and 2 == 0) 0L else total
            result.size = if (bits and 4 == 0) 0 else size
            result.current = if (bits and 8 == 0) 0 else current
            result.pages = if (bits and 16 == 0) 0 else pages
        }
    }
}
