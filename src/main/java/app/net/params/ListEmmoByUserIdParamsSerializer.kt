/*
 * A serializer for ListEmmoByUserIdParams. It places version and userId at indices 0 and 1,
 * followed by linkUserId and the three integers current, size and type. deserialize collects
 * whichever indices the decoder reports, setting one mask bit per index. It then requires all of
 * indices 2 to 5 before constructing the object and passing the mask, version and userId to
 * readBase. serialize calls BaseParams.writeSelf first and then always writes all four of the
 * class's own elements.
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

object ListEmmoByUserIdParamsSerializer : GeneratedSerializer<ListEmmoByUserIdParams> {
    /**
     * All four of the class's own elements are marked non-optional, so size must appear in the
     * input for decoding to succeed.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.params.ListEmmoByUserIdParams", ListEmmoByUserIdParamsSerializer, 6).apply {
            addElement("version", true)
            addElement("userId", true)
            addElement("linkUserId", false)
            addElement("current", false)
            addElement("size", false)
            addElement("type", false)
        }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer, StringSerializer, StringSerializer, IntSerializer, IntSerializer, IntSerializer
    )

    override fun deserialize(decoder: Decoder): ListEmmoByUserIdParams {
        return decoder.beginStructure(descriptor).run {
            var version: String? = null
            var userId: String? = null
            var linkUserId: String? = null
            // The Int locals start at 0, but they reach the constructor only after the mask check
            // proves that each one was read.
            var current = 0
            var size = 0
            var type = 0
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
                        linkUserId = decodeStringElement(descriptor, 2)
                        bitMask = bitMask or 0x4
                    }

                    3 -> {
                        current = decodeIntElement(descriptor, 3)
                        bitMask = bitMask or 0x8
                    }

                    4 -> {
                        size = decodeIntElement(descriptor, 4)
                        bitMask = bitMask or 0x10
                    }

                    5 -> {
                        type = decodeIntElement(descriptor, 5)
                        bitMask = bitMask or 0x20
                    }

                    else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (element))
                }
            }
            // The check after this needs mask 0x3c, which covers bits 2 to 5 (0x4|0x8|0x10|0x20).
            // If size is missing, a full remaining read gives 0x2f; 0x2f and 0x3c is 0x2c, which
            // is not 0x3c, so the missing-field exception is thrown.
            endStructure(descriptor)
            // linkUserId, current, size and type are required
            if ((bitMask and 0x3c) != 0x3c) throwMissingFieldException(bitMask, 0x3c, descriptor)
            ListEmmoByUserIdParams(linkUserId!!, current, size, type).readBase(bitMask, version, userId)
        }
    }

    override fun serialize(encoder: Encoder, value: ListEmmoByUserIdParams) {
        encoder.beginStructure(descriptor).run {
            // Indices 2 to 5 are emitted in descriptor order after writeSelf, and the integers are
            // written even when they are zero.
            BaseParams.writeSelf(value, this, descriptor)
            encodeStringElement(descriptor, 2, value.linkUserId)
            encodeIntElement(descriptor, 3, value.current)
            encodeIntElement(descriptor, 4, value.size)
            encodeIntElement(descriptor, 5, value.type)
            endStructure(descriptor)
        }
    }
}
