/*
 * A serializer for FillInviteCodeParams with three string elements: the BaseParams pair version
 * and userId at indices 0 and 1, and a required invitationCode at index 2. deserialize loops over
 * the indices the decoder yields and notes each one as a bit in a mask. It fails if index 2 is
 * absent, then builds the object and hands the mask, version and userId to readBase. serialize
 * lets BaseParams.writeSelf run first and then writes invitationCode at index 2.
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

object FillInviteCodeParamsSerializer : GeneratedSerializer<FillInviteCodeParams> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.params.FillInviteCodeParams", FillInviteCodeParamsSerializer, 3).apply {
            addElement("version", true)
            addElement("userId", true)
            addElement("invitationCode", false)
        }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

    /**
     * The serializers follow the descriptor's index order, and all three elements are non-null
     * strings.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(StringSerializer, StringSerializer, StringSerializer)

    override fun deserialize(decoder: Decoder): FillInviteCodeParams {
        return decoder.beginStructure(descriptor).run {
            var version: String? = null
            var userId: String? = null
            var invitationCode: String? = null
            // Bit n is set when index n is read. Only invitationCode (bit 4) is tested.
            var bitMask = 0
            var shouldDecode = true
            while (shouldDecode) {
                // -1 ends the loop, and any index outside 0 to 2 raises a SerializationException.
                when (val element = decodeElementIndex(descriptor)) {
                    -1 -> shouldDecode = false
                    0 -> {
                        version = decodeStringElement(descriptor, 0)
                        bitMask = bitMask or 0x1
                    }

                    1 -> {
                        userId = decodeStringElement(descriptor, 1)
                        bitMask = bitMask or 0x2
                    }

                    2 -> {
                        invitationCode = decodeStringElement(descriptor, 2)
                        bitMask = bitMask or 0x4
                    }

                    else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (element))
                }
            }
            endStructure(descriptor)
            // If index 2 never arrives, a missing-field error is thrown.
            if ((bitMask and 0x4) == 0) kotlinx.serialization.internal.throwMissingFieldException(bitMask, 0x4, descriptor)
            // invitationCode!! holds after the mask check. Input carrying only invitationCode
            // gives mask 0x4, which passes, and readBase then gets null for version and userId.
            FillInviteCodeParams(invitationCode!!).readBase(bitMask, version, userId)
        }
    }

    override fun serialize(encoder: Encoder, value: FillInviteCodeParams) {
        encoder.beginStructure(descriptor).run {
            BaseParams.writeSelf(value, this, descriptor)
            encodeStringElement(descriptor, 2, value.invitationCode)
            endStructure(descriptor)
        }
    }
}
