/*
 * Converts EmmoOrDiaryListResult.EmmoOrDiaryList to and from any kotlinx.serialization format as a
 * structure of three optional elements: records, total and pages. The descriptor,
 * childSerializers, serialize and deserialize all address these elements by the indices 0 to 2, so
 * all four must keep one order. When writing, an element still at its default is skipped unless
 * the format asks for defaults. When reading, a missing element gets that same default back.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.result

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object EmmoOrDiaryListSerializer : GeneratedSerializer<EmmoOrDiaryListResult.EmmoOrDiaryList> {
    /**
     * Built once when the object initialises. Calling childSerializers() here reads the
     * companion's lazy records serializer at that moment.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("emmo.diary.app.entity.net.result.EmmoOrDiaryListResult.EmmoOrDiaryList") {
        val children = childSerializers()
        element("records", children[0].descriptor, isOptional = true)
        element("total", children[1].descriptor, isOptional = true)
        element("pages", children[2].descriptor, isOptional = true)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> =
        emptyArray()

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        EmmoOrDiaryListResult.EmmoOrDiaryList.childSerializers[0].value,
        Int.serializer(),
        Int.serializer().nullable,
    )

    override fun serialize(encoder: Encoder, value: EmmoOrDiaryListResult.EmmoOrDiaryList) {
        val output = encoder.beginStructure(descriptor)

        // An element is written when shouldEncodeElementDefault says so, as with Json and
        // encodeDefaults, or when it differs from its default. Otherwise an empty records list, a
        // total of 0 or a null pages value is left out.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.records != emptyList<EmmoOrDiaryRecord>()) {
            output.encodeSerializableElement(descriptor, 0, EmmoOrDiaryListResult.EmmoOrDiaryList.childSerializers[0].value, value.records)
        }

        if (output.shouldEncodeElementDefault(descriptor, 1) || value.total != 0) {
            output.encodeIntElement(descriptor, 1, value.total)
        }

        if (output.shouldEncodeElementDefault(descriptor, 2) || value.pages != null) {
            output.encodeNullableSerializableElement(descriptor, 2, Int.serializer(), value.pages)
        }

        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): EmmoOrDiaryListResult.EmmoOrDiaryList {
        val input = decoder.beginStructure(descriptor)
        val childSerializers = EmmoOrDiaryListResult.EmmoOrDiaryList.childSerializers

        // records starts as null so that an absent key can be told apart and replaced by an empty
        // ArrayList in the constructor call.
        var records: List<EmmoOrDiaryRecord>? = null
        var total: Int = 0
        var pages: Int? = null

        loop@ while (true) {
            // Known keys give 0 to 2 and DECODE_DONE ends the loop. Any other index, such as
            // CompositeDecoder.UNKNOWN_NAME, ends in a SerializationException.
            when (val index = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> records = input.decodeSerializableElement(descriptor, 0, childSerializers[0].value, records)
                1 -> total = input.decodeIntElement(descriptor, 1)
                2 -> pages = input.decodeNullableSerializableElement(descriptor, 2, Int.serializer(), pages)
                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
            }
        }

        input.endStructure(descriptor)
        return EmmoOrDiaryListResult.EmmoOrDiaryList(records = records ?: ArrayList(), total = total, pages = pages)
    }
}
