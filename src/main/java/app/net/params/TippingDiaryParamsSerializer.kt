/*
 * A serializer for TippingDiaryParams with five elements: the optional BaseParams pair version and
 * userId at indices 0 and 1, then the required diaryId, amount and hidden. deserialize gathers the
 * elements the decoder reports into locals and records a bit per index. It checks that indices 2
 * to 4 were all seen, then builds the object and hands the mask, version and userId to readBase.
 * serialize runs BaseParams.writeSelf and then writes the three own fields in index order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.params

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY

object TippingDiaryParamsSerializer : GeneratedSerializer<TippingDiaryParams> {
    /**
     * Only version and userId are marked optional. The three fields declared by the class itself
     * must be present when decoding.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.params.TippingDiaryParams", TippingDiaryParamsSerializer, 5).apply {
            addElement("version", true)
            addElement("userId", true)
            addElement("diaryId", false)
            addElement("amount", false)
            addElement("hidden", false)
        }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer, StringSerializer, StringSerializer, IntSerializer, StringSerializer
    )

    override fun deserialize(decoder: Decoder): TippingDiaryParams {
        return decoder.beginStructure(descriptor).run {
            var version: String? = null
            var userId: String? = null
            var diaryId: String? = null
            // amount starts at 0, but it is used only after the mask check confirms that index 3
            // was read.
            var amount = 0
            var hidden: String? = null
            var bitMask = 0
            var shouldDecode = true
            while (shouldDecode) {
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
                        diaryId = decodeStringElement(descriptor, 2)
                        bitMask = bitMask or 0x4
                    }

                    3 -> {
                        amount = decodeIntElement(descriptor, 3)
                        bitMask = bitMask or 0x8
                    }

                    4 -> {
                        hidden = decodeStringElement(descriptor, 4)
                        bitMask = bitMask or 0x10
                    }

                    else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (element))
                }
            }
            // The check after this needs mask 0x1c, which is bits 2 to 4 (0x4|0x8|0x10). For
            // example, input with diaryId and amount but no hidden gives 0xc for those bits, which
            // is not 0x1c, so decoding throws.
            endStructure(descriptor)
            // diaryId, amount and hidden are required
            if ((bitMask and 0x1c) != 0x1c) throwMissingFieldException(bitMask, 0x1c, descriptor)
            // Indices 2 to 4 reach the constructor; the decoded version and userId are set after.
            TippingDiaryParams(diaryId!!, amount, hidden!!).readBase(bitMask, version, userId)
        }
    }

    override fun serialize(encoder: Encoder, value: TippingDiaryParams) {
        encoder.beginStructure(descriptor).run {
            // writeSelf runs before index 2, and amount is written even when it is zero, so all
            // three own elements are always present in the output.
            BaseParams.writeSelf(value, this, descriptor)
            encodeStringElement(descriptor, 2, value.diaryId)
            encodeIntElement(descriptor, 3, value.amount)
            encodeStringElement(descriptor, 4, value.hidden)
            endStructure(descriptor)
        }
    }
}
