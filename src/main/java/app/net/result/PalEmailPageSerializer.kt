/*
 * Converts PalEmailPage, a paged result, to and from kotlinx.serialization formats through five
 * optional elements: a records list and four int counters. The records list serializer comes
 * lazily from PalEmailPage.childSerializers at index 0, and the counters use IntSerializer.
 * serialize skips each field that holds its empty or zero value unless the format forces defaults.
 * deserialize collects fields in any order, tracks which arrived in a bit mask and passes
 * everything to a constructor that falls back to defaults for missing bits.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.net.result

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object PalEmailPageSerializer : GeneratedSerializer<PalEmailPage> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "emmo.diary.app.entity.net.result.PalEmailPage",
        PalEmailPageSerializer,
        5
    ).apply {
        addElement("records", true)
        addElement("pages", true)
        addElement("current", true)
        addElement("size", true)
        addElement("total", true)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> =
        EMPTY_SERIALIZER_ARRAY

    /**
     * Order must match the addElement calls: index 0 records, then pages, current, size and total;
     * the same indices drive both serialize and deserialize.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val serializers = PalEmailPage.childSerializers
        return arrayOf(
            serializers[0].value,
            IntSerializer,
            IntSerializer,
            IntSerializer,
            IntSerializer,
        )
    }

    override fun serialize(encoder: Encoder, value: PalEmailPage) {
        val desc = descriptor
        val composite = encoder.beginStructure(desc)
        // List equality compares contents, so any empty records list is omitted, not only one
        // particular empty instance.
        if (composite.shouldEncodeElementDefault(desc, 0) || value.records != emptyList<Any?>()) {
            composite.encodeSerializableElement(desc, 0, PalEmailPage.childSerializers[0].value, value.records)
        }
        if (composite.shouldEncodeElementDefault(desc, 1) || value.pages != 0) {
            composite.encodeIntElement(desc, 1, value.pages)
        }
        if (composite.shouldEncodeElementDefault(desc, 2) || value.current != 0) {
            composite.encodeIntElement(desc, 2, value.current)
        }
        if (composite.shouldEncodeElementDefault(desc, 3) || value.size != 0) {
            composite.encodeIntElement(desc, 3, value.size)
        }
        if (composite.shouldEncodeElementDefault(desc, 4) || value.total != 0) {
            composite.encodeIntElement(desc, 4, value.total)
        }
        composite.endStructure(desc)
    }

    override fun deserialize(decoder: Decoder): PalEmailPage {
        val desc = descriptor
        val composite = decoder.beginStructure(desc)
        val serializers = PalEmailPage.childSerializers
        var records: List<*>? = null
        var pages = 0
        var current = 0
        var size = 0
        var total = 0
        // One bit per decoded field; unset bits make the constructor use defaults
        var seenMask = 0
        var loop = true
        while (loop) {
            // decodeElementIndex returns -1 once the structure is finished; any index outside 0..4
            // throws instead of being skipped.
            when (val index = composite.decodeElementIndex(desc)) {
                -1 -> loop = false
                0 -> {
                    // The current local is passed as the previous value the library decode call
                    // accepts, so a repeated key hands it the earlier list.
                    records = composite.decodeSerializableElement(desc, 0, serializers[0].value, records)
                    seenMask = seenMask or 0x1
                }
                1 -> {
                    pages = composite.decodeIntElement(desc, 1)
                    seenMask = seenMask or 0x2
                }
                2 -> {
                    current = composite.decodeIntElement(desc, 2)
                    seenMask = seenMask or 0x4
                }
                3 -> {
                    size = composite.decodeIntElement(desc, 3)
                    seenMask = seenMask or 0x8
                }
                4 -> {
                    total = composite.decodeIntElement(desc, 4)
                    seenMask = seenMask or 0x10
                }
                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
            }
        }
        composite.endStructure(desc)
        // Example: input {"pages":3,"total":40} sets bits 0x2 and 0x10, giving mask 0x12; records
        // stays null and current and size stay 0, and the constructor uses the mask to decide
        // which of these to replace with defaults. The cast only restates the element type that
        // the lazy list serializer produced.
        return PalEmailPage(seenMask, records as List<PalEmail>?, pages, current, size, total)
    }
}
