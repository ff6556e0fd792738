/*
 * Converts PhoneLoginParams to and from a structure of two required strings: phoneNumber at index
 * 0 and verificationCode at index 1. deserialize records each element it reads in a bitmask and
 * leaves validation to the bitmask constructor. serialize writes both fields directly, with no
 * BaseParams part.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.net.params

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object PhoneLoginParamsSerializer : GeneratedSerializer<PhoneLoginParams> {

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "emmo.diary.app.entity.net.params.PhoneLoginParams",
        this,
        2
    ).apply {
        addElement("phoneNumber", false)
        addElement("verificationCode", false)
    }

    /**
     * The order matches descriptor indices 0 and 1.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(StringSerializer, StringSerializer)
    }

    override fun deserialize(decoder: Decoder): PhoneLoginParams {
        val descriptor = descriptor
        val input = decoder.beginStructure(descriptor)

        var bitmask = 0
        var phoneNumber: String? = null
        var verificationCode: String? = null

        // Reads until DECODE_DONE, in whatever order the format yields elements. A duplicate
        // overwrites the earlier value, and any index other than 0 or 1 throws a
        // SerializationException.
        while (true) {
            when(val _elementIndex = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break

                0 -> {
                    phoneNumber = input.decodeStringElement(descriptor, 0)
                    // Bits are 1 shl index: phoneNumber is 1 and verificationCode is 2, so both
                    // present gives 3, the value the constructor demands.
                    bitmask = bitmask or 1
                }

                1 -> {
                    verificationCode = input.decodeStringElement(descriptor, 1)
                    bitmask = bitmask or 2
                }

                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (_elementIndex))
            }
        }

        input.endStructure(descriptor)
        // Missing required fields are reported by the constructor from the bitmask.
        return PhoneLoginParams(
            __bitmask = bitmask,
            phoneNumber = phoneNumber,
            verificationCode = verificationCode,
        )
    }

    override fun serialize(encoder: Encoder, value: PhoneLoginParams) {
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)

        // Both elements are always written, since neither is optional in the descriptor.
        output.encodeStringElement(descriptor, 0, value.phoneNumber)
        output.encodeStringElement(descriptor, 1, value.verificationCode)
        output.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}
