/*
 * Converts FlowerWateringListParams to and from five elements: version, userId, toUserId, current
 * and size. When encoding, current and size are left out if they equal 1 and 20, unless the format
 * asks for defaults. When decoding, an instance is built from toUserId alone and then copied with
 * only the fields whose bits were set. Values missing from the input therefore keep whatever the
 * constructor gives them.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.params

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

public object FlowerWateringListParamsSerializer : GeneratedSerializer<FlowerWateringListParams> {
    override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.params.FlowerWateringListParams", this, 5).apply {
        addElement("version", true)
        addElement("userId", true)
        addElement("toUserId", false)
        // current and size are optional in the descriptor, which matches the default-skipping
        // checks in serialize.
        addElement("current", true)
        addElement("size", true)
    }

    public override fun childSerializers(): Array<KSerializer<out Any?>> = arrayOf(
            StringSerializer,
            StringSerializer,
            StringSerializer,
            IntSerializer,
            IntSerializer)

    public override fun typeParametersSerializers(): Array<KSerializer<out Any?>> = EMPTY_SERIALIZER_ARRAY

    public override fun serialize(encoder: Encoder, value: FlowerWateringListParams): Unit {
        with(encoder.beginStructure(descriptor)) {
            BaseParams.writeSelf(value, this, descriptor)
            encodeStringElement(descriptor, 2, value.toUserId)
            // Written only if shouldEncodeElementDefault is true for the format or current differs
            // from 1. With defaults skipped, current = 1 produces no key at all, and the same rule
            // applies to size with 20.
            if (shouldEncodeElementDefault(descriptor, 3) || value.current != 1) {
                encodeIntElement(descriptor, 3, value.current)
            }
            if (shouldEncodeElementDefault(descriptor, 4) || value.size != 20) {
                encodeIntElement(descriptor, 4, value.size)
            }
            endStructure(descriptor)
        }
    }

    public override fun deserialize(decoder: Decoder): FlowerWateringListParams {
        // These zero starting values never reach the result on their own; each is used only when
        // its matching bit is set.
        var current: Int = 0
        var size: Int = 0
        var version: String? = null
        var userId: String? = null
        var toUserId: String? = null
        with(decoder.beginStructure(descriptor)) {
            var index: Int = 0
            var bitMask0: Int = 0
            loop@ while(true) {
                index = decodeElementIndex(descriptor)
                when(index) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        version = decodeStringElement(descriptor, 0)
                        bitMask0 = bitMask0 or 0x1
                    }
                    1 -> {
                        userId = decodeStringElement(descriptor, 1)
                        bitMask0 = bitMask0 or 0x2
                    }
                    2 -> {
                        toUserId = decodeStringElement(descriptor, 2)
                        bitMask0 = bitMask0 or 0x4
                    }
                    3 -> {
                        current = decodeIntElement(descriptor, 3)
                        bitMask0 = bitMask0 or 0x8
                    }
                    4 -> {
                        size = decodeIntElement(descriptor, 4)
                        bitMask0 = bitMask0 or 0x10
                    }
                    else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
                }
            }
            endStructure(descriptor)
            // Bits 8 and 16 decide whether the decoded current and size replace the constructor's
            // values. For example, input with toUserId and size 50 gives mask 0x14, so current
            // keeps d.current and size becomes 50. The copied object then goes to readBase with
            // the full mask.
            return FlowerWateringListParams(toUserId!!).let { d -> d.copy(current = if (bitMask0 and 8 != 0) current else d.current, size = if (bitMask0 and 16 != 0) size else d.size) }.readBase(bitMask0, version, userId)
        }
    }
}
