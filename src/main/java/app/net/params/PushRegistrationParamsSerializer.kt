/*
 * Converts PushRegistrationParams for kotlinx.serialization. Unlike the serializers that call
 * BaseParams.writeSelf, it writes userId itself as required element 0, then registrationId at 1.
 * It treats version at 2 as optional, with a fixed default string. Serialize skips version when it
 * equals that default, unless the encoder encodes defaults. Deserialize requires the first two
 * elements and restores the default when version is absent.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.params

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.throwMissingFieldException

object PushRegistrationParamsSerializer : GeneratedSerializer<PushRegistrationParams> {
    override val descriptor: SerialDescriptor

    init {
        // The element order differs from the other parameter serializers: version comes last, so
        // its mask bit is 4 rather than 1.
        val serialDescriptor = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.params.PushRegistrationParams", this, 3)
        serialDescriptor.addElement("userId", false)
        serialDescriptor.addElement("registrationId", false)
        serialDescriptor.addElement("version", true)
        descriptor = serialDescriptor
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return EMPTY_SERIALIZER_ARRAY
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(StringSerializer, StringSerializer, StringSerializer)
    }

    override fun serialize(encoder: Encoder, value: PushRegistrationParams) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeStringElement(descriptor, 0, value.userId)
        compositeEncoder.encodeStringElement(descriptor, 1, value.registrationId)
        // The default string here and the fallback in deserialize must stay identical, or a value
        // left out on encoding would decode to something else.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 2) || value.version != "3.2.0") {
            compositeEncoder.encodeStringElement(descriptor, 2, value.version)
        }
        compositeEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): PushRegistrationParams {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var decoding = true
        var version = null as String?
        var userId = null as String?
        var registrationId = null as String?
        var seenMask = 0
        while (decoding) {
            val index = compositeDecoder.decodeElementIndex(descriptor)
            when (index) {
                -1 -> decoding = false
                0 -> {
                    userId = compositeDecoder.decodeStringElement(descriptor,0)
                    // Bits 1 and 2, for userId and registrationId, make up the required mask 3.
                    seenMask = seenMask or 1
                }
                1 -> {
                    registrationId = compositeDecoder.decodeStringElement(descriptor,1)
                    seenMask = seenMask or 2
                }
                2 -> {
                    version = compositeDecoder.decodeStringElement(descriptor,2)
                    seenMask = seenMask or 4
                }
                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
            }
        }
        compositeDecoder.endStructure(descriptor)
        // An absent userId or registrationId is reported by the mask check before the !!.
        if (3 != (3 and seenMask)) throwMissingFieldException(seenMask, 3, descriptor)
        // Example: input with only registrationId gives seenMask 2, and 3 and 2 is 2, so the check
        // above throws for userId before this line.
        return PushRegistrationParams(userId!!, registrationId!!,version ?: "3.2.0")
    }
}
