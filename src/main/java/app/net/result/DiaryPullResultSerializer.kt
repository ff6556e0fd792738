/*
 * Hand-written serializer that writes and reads DiaryPullResult as a structure of three elements:
 * list as a string, nextCursor as a long and hasMore as a boolean. serialize skips each element
 * that is still at its default unless the format asks for defaults. deserialize loops over the
 * element indices the decoder reports and records which ones arrived in a bit mask. It then hands
 * the mask with the values to the DiaryPullResult constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.result

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@OptIn(kotlinx.serialization.ExperimentalSerializationApi::class, kotlinx.serialization.InternalSerializationApi::class)
internal object DiaryPullResultSerializer : GeneratedSerializer<DiaryPullResult> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.result.DiaryPullResult",   this, 3).apply {
        addElement("list", true)
        addElement("nextCursor", true)
        addElement("hasMore", true)
    }

    /**
     * Order must match the descriptor's element indices 0, 1 and 2.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer, LongSerializer, BooleanSerializer,
    )

    override fun serialize(encoder: Encoder, value: DiaryPullResult) {
        val element = descriptor
        val output = encoder.beginStructure(element)
        val a = 0
        // With default settings an empty list, a zero cursor and a false hasMore are all omitted,
        // so a fresh value encodes as an empty structure.
        if (output.shouldEncodeElementDefault(element, a) || value.list != "") {
            output.encodeStringElement(element, a, value.list)
        }
        val b = 1
        if (output.shouldEncodeElementDefault(element, b) || value.nextCursor != 0L) {
            output.encodeLongElement(element, b, value.nextCursor)
        }
        val c = 2
        if (output.shouldEncodeElementDefault(element, c) || value.hasMore) {
            output.encodeBooleanElement(element, c, value.hasMore)
        }
        output.endStructure(element)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

    override fun deserialize(decoder: Decoder): DiaryPullResult {
        val element = descriptor
        val input = decoder.beginStructure(element)
        // Bit mask of the elements read: list sets 1, nextCursor sets 2 and hasMore sets 4, so
        // input with only nextCursor and hasMore gives 6.
        var s = 0
        var list: String? = null
        var cursor: Long = 0L
        var hasMore = false
        var e = input.decodeElementIndex(element)
        // decodeElementIndex returns -1 once no elements remain; an index outside 0..2 throws.
        while (e != -1) {
            when (e) {
                0 -> {
                    list = input.decodeStringElement(element, 0)
                    s = s or 1
                }
                1 -> {
                    cursor = input.decodeLongElement(element, 1)
                    s = s or 2
                }
                2 -> {
                    hasMore = input.decodeBooleanElement(element, 2)
                    s = s or 4
                }
                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (e))
            }
            e = input.decodeElementIndex(element)
        }
        input.endStructure(element)
        return DiaryPullResult(cursor, s, list, hasMore)
    }
}
