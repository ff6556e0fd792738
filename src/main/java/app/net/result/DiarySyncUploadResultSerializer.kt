/*
 * Writes and reads a DiarySyncUploadResult as a structure with one optional string element named
 * "list". Serializing may skip that element when it is empty, and deserializing reads elements
 * until the decoder reports the end. The read value and a mask that records whether "list" was
 * present are then passed to the result's two-argument constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.result

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object DiarySyncUploadResultSerializer : GeneratedSerializer<DiarySyncUploadResult> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "emmo.diary.app.entity.net.result.DiarySyncUploadResult", this, 1
    ).apply {
        // The true flag marks "list" as optional, so input without this key still decodes.
        addElement("list", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Element 0 uses the string serializer, matching the encodeStringElement and
        // decodeStringElement calls below.
        return arrayOf(StringSerializer)
    }

    override fun serialize(encoder: Encoder, value: DiarySyncUploadResult) {
        val output = encoder.beginStructure(descriptor)
        // "list" is only written when it differs from its default or defaults are encoded
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.list != "") {
            output.encodeStringElement(descriptor, 0, value.list)
        }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): DiarySyncUploadResult {
        val input = decoder.beginStructure(descriptor)
        var list: String? = null
        var decoding = true
        var seen = 0
        while (decoding) {
            val index = input.decodeElementIndex(descriptor)
            // A value of -1 means the decoder has no more elements, which ends the loop.
            if (index != -1) {
                // Any index other than 0 is rejected, since the descriptor declares one element.
                if (index != 0) {
                    throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
                }
                list = input.decodeStringElement(descriptor, 0)
                // Bit 0 of the mask stays 0 when "list" never appeared, so the constructor
                // receives 0 and null in that case.
                seen = 1
                continue
            }
            decoding = false
        }
        input.endStructure(descriptor)
        return DiarySyncUploadResult(seen, list)
    }
}
