/*
 * Reads and writes PalEmailDetailResponse as a structure holding one optional item, a PalEmail
 * encoded by PalEmailSerializer. Output skips an item equal to PalEmail() unless defaults are
 * requested. Input hands the read item, or null if the key never appeared, to the
 * PalEmailDetailResponse constructor together with the seen flag.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.result

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * 宠物邮件详情
 */
object PalEmailDetailResponseSerializer : GeneratedSerializer<PalEmailDetailResponse> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.result.PalEmailDetailResponse", PalEmailDetailResponseSerializer, 1).apply {
        addElement("item", isOptional = true)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(PalEmailSerializer)

    override fun serialize(
        encoder: Encoder,
        value: PalEmailDetailResponse,
    ) {
        val descriptor: SerialDescriptor = descriptor
        val output: CompositeEncoder = encoder.beginStructure(descriptor)
        // PalEmail is a data class, so this compares all ten fields. An item whose fields all hold
        // their defaults is left out.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.item != PalEmail()) {
            output.encodeSerializableElement(descriptor, 0, PalEmailSerializer, value.item)
        }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): PalEmailDetailResponse {
        val descriptor: SerialDescriptor = descriptor
        val output: CompositeDecoder = decoder.beginStructure(descriptor)
        var item: PalEmail? = null
        var seen = 0

        while (true) {
            val index: Int = output.decodeElementIndex(descriptor)
            if (index == -1) {
                break
            }

            // The descriptor has only element 0, so any other index throws SerializationException.
            if (index != 0) {
                throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
            }

            item = output.decodeSerializableElement(descriptor, 0, PalEmailSerializer, item) as PalEmail
            seen = 1
        }

        output.endStructure(descriptor)
        // seen is 0 with item null when the key was absent, and 1 once item has been read at least
        // once.
        return PalEmailDetailResponse(seen, item)
    }
}
