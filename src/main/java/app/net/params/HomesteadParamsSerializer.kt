/*
 * Serializes HomesteadParams as five elements: optional version and userId, then required ints
 * isLink, current and size at indices 2 to 4. deserialize gathers each element the decoder yields
 * into a local and marks bit 1 shl index. It then passes the values, together with the bitmask, to
 * HomesteadParams. serialize writes the base part through BaseParams.writeSelf and then writes all
 * three ints.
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
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object HomesteadParamsSerializer : GeneratedSerializer<HomesteadParams> {

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "emmo.diary.app.entity.net.params.HomesteadParams",
        this,
        5
    ).apply {
        addElement("version", true)
        addElement("userId", true)
        addElement("isLink", false)
        addElement("current", false)
        addElement("size", false)
    }

    /**
     * The returned array must follow the descriptor's index order: two strings for the base
     * fields, then three ints.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = StringSerializer

        return arrayOf(
            stringSerializer,
            stringSerializer,
            IntSerializer,
            IntSerializer,
            IntSerializer
        )
    }

    override fun deserialize(decoder: Decoder): HomesteadParams {
        val descriptor = descriptor
        val input = decoder.beginStructure(descriptor)

        var bitmask = 0
        var version: String? = null
        var userId: String? = null
        // The ints start at 0, so a required int missing from the input reaches the constructor as
        // 0. Only the bitmask tells it apart from an explicit 0: for example, input with isLink
        // and size but no current gives bitmask 20 instead of 28.
        var isLink = 0
        var page = 0
        var size = 0

        while (true) {
            // An index outside 0 to 4 ends decoding with a SerializationException, and a repeated
            // index overwrites the earlier value.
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
                    isLink = input.decodeIntElement(descriptor, 2)
                    bitmask = bitmask or 4
                }

                3 -> {
                    // Index 3 is the "current" element; its value is kept in page and passed to
                    // the constructor in page's position.
                    page = input.decodeIntElement(descriptor, 3)
                    bitmask = bitmask or 8
                }

                4 -> {
                    size = input.decodeIntElement(descriptor, 4)
                    bitmask = bitmask or 16
                }

                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (_elementIndex))
            }
        }

        input.endStructure(descriptor)
        return HomesteadParams(version, bitmask, userId, isLink, page, size)
    }

    override fun serialize(encoder: Encoder, value: HomesteadParams) {
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)

        BaseParams.writeSelf(value, output, descriptor)
        // All three ints are written unconditionally, because none is optional in the descriptor.
        output.encodeIntElement(descriptor, 2, value.isLink)
        output.encodeIntElement(descriptor, 3, value.current)
        output.encodeIntElement(descriptor, 4, value.size)
        output.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}
