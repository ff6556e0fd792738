/*
 * Reads and writes CloudCapacity as a two-field structure whose fields, attachmentTotalBytes and
 * lifeVipCapacity, may each be null or absent. serialize leaves out a null field unless the format
 * asks for defaults. deserialize records which keys arrived in a bitmask and passes it to the
 * CloudCapacity constructor along with the values.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.result

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * 云存储容量信息
 */
object CloudCapacitySerializer : GeneratedSerializer<CloudCapacity> {
    /**
     * Element indexes 0 and 1 here must match the indexes used in serialize, deserialize and
     * childSerializers. Both elements are optional, so a missing key is not an error.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.result.CloudCapacity", CloudCapacitySerializer, 2).apply {
        addElement("attachmentTotalBytes", isOptional = true)
        addElement("lifeVipCapacity", isOptional = true)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Long.serializer().nullable, String.serializer().nullable)

    override fun serialize(
        encoder: Encoder,
        value: CloudCapacity,
    ) {
        val descriptor: SerialDescriptor = descriptor
        val output: CompositeEncoder = encoder.beginStructure(descriptor)
        // A null field is treated as the default. With encodeDefaults off, a null
        // attachmentTotalBytes leaves the key out entirely instead of writing null.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.attachmentTotalBytes != null) {
            output.encodeNullableSerializableElement(descriptor, 0, Long.serializer(), value.attachmentTotalBytes)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.lifeVipCapacity != null) {
            output.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.lifeVipCapacity)
        }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): CloudCapacity {
        val descriptor: SerialDescriptor = descriptor
        val output: CompositeDecoder = decoder.beginStructure(descriptor)
        var attachmentTotalBytes: Long? = null
        // Bit 1 marks attachmentTotalBytes as read and bit 2 marks lifeVipCapacity. For example,
        // input holding only lifeVipCapacity ends with seen == 2.
        var seen = 0
        var lifeVipCapacity: String? = null
        var idx: Int
        while (true) {
            idx = output.decodeElementIndex(descriptor)
            // -1 is CompositeDecoder.DECODE_DONE, which the decoder returns once the structure has
            // no more keys.
            if (idx == -1) {
                break
            } else {
                if (idx == 0) {
                    // An explicit null in the input still sets the bit, so seen tells a present
                    // null apart from an absent key.
                    attachmentTotalBytes = output.decodeNullableSerializableElement(descriptor, 0, Long.serializer(), attachmentTotalBytes) as Long?
                    seen = seen or 1
                } else {
                    if (idx != 1) {
                        throw kotlinx.serialization.SerializationException("Unknown field index " + (idx))
                    }

                    lifeVipCapacity = output.decodeNullableSerializableElement(descriptor, 1, String.serializer(), lifeVipCapacity) as String?
                    seen = seen or 2
                }
            }
        }
        output.endStructure(descriptor)
        return CloudCapacity(seen, attachmentTotalBytes, lifeVipCapacity)
    }
}
