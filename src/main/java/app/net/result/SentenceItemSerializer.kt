/*
 * Reads and writes SentenceItem as two optional string elements, ch at index 0 and en at index 1.
 * serialize leaves out empty strings unless defaults are requested. deserialize passes a bitmask
 * of the keys it read to the SentenceItem constructor, which puts "" in every unread field, so an
 * omitted field comes back empty.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.result

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object SentenceItemSerializer : GeneratedSerializer<SentenceItem> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.result.SentenceItem", SentenceItemSerializer, 2).apply {
        addElement("ch", isOptional = true)
        addElement("en", isOptional = true)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer())

    override fun serialize(
        encoder: Encoder,
        value: SentenceItem,
    ) {
        val descriptor: SerialDescriptor = descriptor
        val output: CompositeEncoder = encoder.beginStructure(descriptor)
        // With encodeDefaults off, SentenceItem("hi", "") is written with only its ch key.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.ch != "") {
            output.encodeStringElement(descriptor, 0, value.ch)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.en != "") {
            output.encodeStringElement(descriptor, 1, value.en)
        }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): SentenceItem {
        val descriptor: SerialDescriptor = descriptor
        val output: CompositeDecoder = decoder.beginStructure(descriptor)
        var ch: String? = null
        var seen = 0
        var en: String? = null
        var idx: Int
        while (true) {
            idx = output.decodeElementIndex(descriptor)
            if (idx == -1) {
                break
            } else {
                if (idx == 0) {
                    // decodeStringElement returns a non-null String, so each field that is read
                    // holds a real string.
                    ch = output.decodeStringElement(descriptor, 0)
                    // Bit 1 stands for ch and bit 2 for en. For example, input holding only en
                    // ends with seen == 2, so ch becomes "" without ever reaching ch!!.
                    seen = seen or 1
                } else {
                    // Only indexes 0 and 1 exist, and anything else throws SerializationException.
                    if (idx != 1) {
                        throw kotlinx.serialization.SerializationException("Unknown field index " + (idx))
                    }

                    en = output.decodeStringElement(descriptor, 1)
                    seen = seen or 2
                }
            }
        }
        output.endStructure(descriptor)
        return SentenceItem(seen, ch, en)
    }
}
