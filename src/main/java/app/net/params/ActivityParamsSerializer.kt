/*
 * A kotlinx.serialization serializer for ActivityParams covering six string elements: version and
 * userId are handled through BaseParams, followed by a required activityId and three optional
 * nullable ids. deserialize walks the element indices that the decoder reports and records each
 * one it reads as a bit in a mask. It then checks that index 2 was seen, builds the object from
 * indices 2 to 5, and passes the mask, version and userId to readBase. serialize mirrors this: it
 * lets BaseParams.writeSelf run first, then writes index 2 and whichever nullable ids are set.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.params

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY

object ActivityParamsSerializer : GeneratedSerializer<ActivityParams> {
    /**
     * The element order fixes the index each field uses in deserialize and serialize. The boolean
     * marks whether an element may be absent from the input, so activityId is the only element
     * that must appear.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.params.ActivityParams", ActivityParamsSerializer, 6).apply {
            addElement("version", true)
            addElement("userId", true)
            addElement("activityId", false)
            addElement("inviteCode", true)
            addElement("rewardId", true)
            addElement("beforeId", true)
        }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

    /**
     * The last three entries are wrapped with .nullable, unlike the plain StringSerializer entries for
     * indices 0 to 2.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer,
        StringSerializer,
        StringSerializer,
        StringSerializer.nullable,
        StringSerializer.nullable,
        StringSerializer.nullable
    )

    override fun deserialize(decoder: Decoder): ActivityParams {
        return decoder.beginStructure(descriptor).run {
            var version: String? = null
            var userId: String? = null
            var activityId: String? = null
            var inviteCode: String? = null
            var rewardId: String? = null
            var beforeId: String? = null
            // Bit n marks index n as read. Only activityId (bit 4) is tested; other absent elements
            // simply stay null.
            var bitMask = 0
            var shouldDecode = true
            while (shouldDecode) {
                // decodeElementIndex returns the index of the next element in the order the input
                // holds them, which may differ from declaration order. It returns -1
                // (CompositeDecoder.DECODE_DONE) once the structure has no more elements.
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
                        activityId = decodeStringElement(descriptor, 2)
                        bitMask = bitMask or 0x4
                    }

                    3 -> {
                        // The current inviteCode is passed as the previous value. An explicit null
                        // in the input leaves the field null but still sets bit 0x8.
                        inviteCode = decodeNullableSerializableElement(descriptor, 3, StringSerializer, inviteCode)
                        bitMask = bitMask or 0x8
                    }

                    4 -> {
                        rewardId = decodeNullableSerializableElement(descriptor, 4, StringSerializer, rewardId)
                        bitMask = bitMask or 0x10
                    }

                    5 -> {
                        // Any index outside 0 to 5 falls through to the else branch and aborts
                        // decoding with a SerializationException.
                        beforeId = decodeNullableSerializableElement(descriptor, 5, StringSerializer, beforeId)
                        bitMask = bitMask or 0x20
                    }

                    else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (element))
                }
            }
            endStructure(descriptor)
            // If index 2 was never read, a missing-field error is thrown. The other three are
            // passed through as-is.
            if ((bitMask and 0x4) == 0) kotlinx.serialization.internal.throwMissingFieldException(bitMask, 0x4, descriptor)
            // The 0x4 bit is index 2, and it is set only after a string is assigned, so
            // activityId!! cannot fail here. For example, input holding only activityId yields
            // mask 0x4, and readBase receives 0x4 with version and userId both null.
            ActivityParams(activityId!!, inviteCode, rewardId, beforeId).readBase(bitMask, version, userId)
        }
    }

    override fun serialize(encoder: Encoder, value: ActivityParams) {
        encoder.beginStructure(descriptor).run {
            // writeSelf receives the value, this encoder and the descriptor, and runs before index
            // 2 is written so the elements come out in index order.
            BaseParams.writeSelf(value, this, descriptor)
            encodeStringElement(descriptor, 2, value.activityId)
            // Each nullable id is written only when it is non-null. A null id is left out of the
            // output instead of being encoded as null, which decodes back to null because indices
            // 3 to 5 are optional.
            value.inviteCode?.let { encodeNullableSerializableElement(descriptor, 3, StringSerializer, it) }
            value.rewardId?.let { encodeNullableSerializableElement(descriptor, 4, StringSerializer, it) }
            value.beforeId?.let { encodeNullableSerializableElement(descriptor, 5, StringSerializer, it) }
            endStructure(descriptor)
        }
    }
}
