/*
 * Converts TippingListResult to and from kotlinx.serialization formats by hand, using the
 * library's internal plugin types that the file-level suppression makes reachable. Five optional
 * elements, the records list first and four Int counters after it, share one index order across
 * the descriptor, childSerializers, serialize and deserialize. The list's serializer comes from
 * TippingListResult.childSerializers[0] through value. Reading tracks which elements appeared in a
 * bit mask and passes mask and values to the model's constructor, with records left null when the
 * input has none.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.result

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object TippingListResultSerializer : GeneratedSerializer<TippingListResult> {
    final override val descriptor: SerialDescriptor = run {
        val elementsCount = 5
        PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.result.TippingListResult", TippingListResultSerializer, elementsCount).apply {
            addElement("records", true)
            addElement("total", true)
            addElement("current", true)
            addElement("size", true)
            addElement("pages", true)
        }
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    /**
     * Index 0 is not wrapped as nullable, so records is written and read as a non-null list.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        TippingListResult.childSerializers[0].value,
        IntSerializer,
        IntSerializer,
        IntSerializer,
        IntSerializer,
    )

    override fun serialize(encoder: Encoder, value: TippingListResult) {
        val desc = descriptor
        val composite = encoder.beginStructure(desc)
        // Records are omitted when they equal an empty list; list equality compares contents, so
        // any empty list counts, whatever its element type.
        if (composite.shouldEncodeElementDefault(desc, 0) || value.records != emptyList<Any>()) {
            composite.encodeSerializableElement(desc, 0, TippingListResult.childSerializers[0].value, value.records)
        }
        if (composite.shouldEncodeElementDefault(desc, 1) || value.total != 0) {
            composite.encodeIntElement(desc, 1, value.total)
        }
        if (composite.shouldEncodeElementDefault(desc, 2) || value.current != 0) {
            composite.encodeIntElement(desc, 2, value.current)
        }
        if (composite.shouldEncodeElementDefault(desc, 3) || value.size != 0) {
            composite.encodeIntElement(desc, 3, value.size)
        }
        if (composite.shouldEncodeElementDefault(desc, 4) || value.pages != 0) {
            composite.encodeIntElement(desc, 4, value.pages)
        }
        composite.endStructure(desc)
    }

    override fun deserialize(decoder: Decoder): TippingListResult {
        val desc = descriptor
        val composite = decoder.beginStructure(desc)
        var bitMask0 = 0
        var current = 0
        var pages = 0
        // Starts null rather than empty, so absent records reach the constructor as null while bit
        // 0 stays clear.
        var records: List<*>? = null
        var size = 0
        var total = 0
        var unknownField = true
        loop@ while (unknownField) {
            when (val elementIndex = composite.decodeElementIndex(desc)) {
                -1 -> {
                    unknownField = false
                    break@loop
                }
                0 -> {
                    // The cast checks only that the result is a list; if the key repeats, the
                    // later list replaces the earlier one.
                    records = composite.decodeSerializableElement(desc, 0, TippingListResult.childSerializers[0].value, records) as List<*>?
                    bitMask0 = bitMask0 or 1
                }
                1 -> {
                    total = composite.decodeIntElement(desc, 1)
                    bitMask0 = bitMask0 or 2
                }
                2 -> {
                    current = composite.decodeIntElement(desc, 2)
                    bitMask0 = bitMask0 or 4
                }
                3 -> {
                    size = composite.decodeIntElement(desc, 3)
                    bitMask0 = bitMask0 or 8
                }
                4 -> {
                    pages = composite.decodeIntElement(desc, 4)
                    bitMask0 = bitMask0 or 16
                }
                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (elementIndex))
            }
        }
        // Must run before the model is built so the decoder consumes the end of the object.
        composite.endStructure(desc)
        // Example: input holding only total and pages gives mask 2 or 16 = 18, with records null
        // and current and size at 0.
        return TippingListResult(bitMask0, records, total, current, size, pages)
    }
}
