/*
 * Converts PromotionSubmitParams to and from six string elements: the BaseParams pair version and
 * userId, then code, channel, source and memo. deserialize reads elements in the order the decoder
 * gives them and tracks which ones appeared in a bitmask. It passes that bitmask, with all six
 * nullable values, to PromotionSubmitParams. serialize writes the base part through
 * BaseParams.writeSelf and then the four strings in index order.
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

object PromotionSubmitParamsSerializer : GeneratedSerializer<PromotionSubmitParams> {

    /**
     * Indices 2 to 5 (code, channel, source and memo) are required strings. version
     * and userId are optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "emmo.diary.app.entity.net.params.PromotionSubmitParams",
        this,
        6
    ).apply {
        addElement("version", true)
        addElement("userId", true)
        addElement("code", false)
        addElement("channel", false)
        addElement("source", false)
        addElement("memo", false)
    }

    /**
     * There is one StringSerializer per descriptor element, in the same index order; none of them
     * is wrapped as nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = StringSerializer

        return arrayOf(
            stringSerializer,
            stringSerializer,
            stringSerializer,
            stringSerializer,
            stringSerializer,
            stringSerializer
        )
    }

    override fun deserialize(decoder: Decoder): PromotionSubmitParams {
        val descriptor = descriptor
        val input = decoder.beginStructure(descriptor)

        // Bit 1 shl index marks each element read: version 1, userId 2, code 4, channel 8, source
        // 16 and memo 32. Input holding all four required strings sets at least 60, and input with
        // only code and memo gives 36.
        var bitmask = 0
        var version: String? = null
        var userId: String? = null
        var code: String? = null
        var channel: String? = null
        var source: String? = null
        var memo: String? = null

        // The loop ends on DECODE_DONE. A repeated element replaces the earlier value and leaves
        // its bit unchanged, and an index above 5 throws a SerializationException.
        while (true) {
            when(val _elementIndex = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break

                0 -> {
                    version = input.decodeStringElement(descriptor, 0)
                    bitmask = bitmask or 1
                }

                1 -> {
                    userId = input.decodeStringElement(descriptor, 1)
                    bitmask = bitmask or 2
                }

                2 -> {
                    code = input.decodeStringElement(descriptor, 2)
                    bitmask = bitmask or 4
                }

                3 -> {
                    channel = input.decodeStringElement(descriptor, 3)
                    bitmask = bitmask or 8
                }

                4 -> {
                    source = input.decodeStringElement(descriptor, 4)
                    bitmask = bitmask or 16
                }

                5 -> {
                    memo = input.decodeStringElement(descriptor, 5)
                    bitmask = bitmask or 32
                }

                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (_elementIndex))
            }
        }

        // The structure is closed before the object is built. The values and bitmask go to the
        // constructor by position: bitmask first, then version, userId, code, channel, source and
        // memo.
        input.endStructure(descriptor)
        return PromotionSubmitParams(bitmask, version, userId, code, channel, source, memo)
    }

    override fun serialize(encoder: Encoder, value: PromotionSubmitParams) {
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)

        // writeSelf receives the same output and descriptor, so the base elements and indices 2 to
        // 5 all go into one structure.
        BaseParams.writeSelf(value, output, descriptor)
        output.encodeStringElement(descriptor, 2, value.code)
        output.encodeStringElement(descriptor, 3, value.channel)
        output.encodeStringElement(descriptor, 4, value.source)
        // memo and the other required strings are always written because none has a default.
        output.encodeStringElement(descriptor, 5, value.memo)
        output.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}
