/*
 * A serializer for PushPalCommentDiaryParams with two required string elements, diaryId at index 0
 * and userId at index 1. deserialize reads elements in whatever order the decoder yields them,
 * marks each in a two-bit mask, and fails unless both bits are set before calling the constructor.
 * serialize writes the two fields in index order. No BaseParams step runs in either direction, so
 * there is no readBase call.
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
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY

object PushPalCommentDiaryParamsSerializer : GeneratedSerializer<PushPalCommentDiaryParams> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.params.PushPalCommentDiaryParams", PushPalCommentDiaryParamsSerializer, 2).apply {
            addElement("diaryId", false)
            addElement("userId", false)
        }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

    /**
     * Both child serializers are plain, non-nullable strings, in descriptor order.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer, StringSerializer)

    override fun deserialize(decoder: Decoder): PushPalCommentDiaryParams {
        return decoder.beginStructure(descriptor).run {
            var diaryId: String? = null
            var userId: String? = null
            var bitMask = 0
            var shouldDecode = true
            while (shouldDecode) {
                // -1 ends the loop, and any index other than 0 or 1 raises a
                // SerializationException.
                when (val element = decodeElementIndex(descriptor)) {
                    -1 -> shouldDecode = false
                    0 -> {
                        diaryId = decodeStringElement(descriptor, 0)
                        bitMask = bitMask or 0x1
                    }

                    1 -> {
                        userId = decodeStringElement(descriptor, 1)
                        bitMask = bitMask or 0x2
                    }

                    else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (element))
                }
            }
            // The check after this needs mask 0x3. With only diaryId read the mask is 0x1, and 0x1
            // and 0x3 is 0x1, so decoding fails before reaching the !! calls.
            endStructure(descriptor)
            // both elements are required
            if ((bitMask and 0x3) != 0x3) throwMissingFieldException(bitMask, 0x3, descriptor)
            PushPalCommentDiaryParams(diaryId!!, userId!!)
        }
    }

    override fun serialize(encoder: Encoder, value: PushPalCommentDiaryParams) {
        encoder.beginStructure(descriptor).run {
            // Both fields are always written, with no writeSelf call first, because this class
            // does not extend BaseParams.
            encodeStringElement(descriptor, 0, value.diaryId)
            encodeStringElement(descriptor, 1, value.userId)
            endStructure(descriptor)
        }
    }

}
