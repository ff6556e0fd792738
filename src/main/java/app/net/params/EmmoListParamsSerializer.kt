/*
 * Maps EmmoListParams to a five-element structure: optional version and userId, required ints
 * current and size, and an optional, nullable lang at index 4. deserialize collects the values and
 * a bitmask of which indices appeared, then calls the bitmask constructor. That constructor throws
 * when current or size is absent and drops lang when it was not read. serialize writes the base
 * part through BaseParams.writeSelf, always writes both ints, and writes lang only when it is not
 * null.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.net.params

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object EmmoListParamsSerializer : GeneratedSerializer<EmmoListParams> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "emmo.diary.app.entity.net.params.EmmoListParams",
        this,
        5
    ).apply {
        addElement("version", true)
        addElement("userId", true)
        addElement("current", false)
        addElement("size", false)
        addElement("lang", true)
    }

    /**
     * The order must match the descriptor indices. lang uses the nullable wrapper because its
     * value can be null in the input.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer,
            StringSerializer,
            IntSerializer,
            IntSerializer,
            StringSerializer.nullable,
        )
    }

    override fun deserialize(decoder: Decoder): EmmoListParams {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        var bitmask = 0
        var version: String? = null
        var userId: String? = null

        // The int locals start at 0, but an unread current or size is never stored, because the
        // constructor checks bits 4 and 8 and throws first.
        var current = 0
        var size = 0
        var lang: String? = null
        loop@ while (true) {
            // Each decoded index sets bit 1 shl index. For example, reading current, size and lang
            // gives 4 + 8 + 16 = 28.
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    version = composite.decodeStringElement(descriptor, 0)
                    bitmask = bitmask or 1
                }

                1 -> {
                    userId = composite.decodeStringElement(descriptor, 1)
                    bitmask = bitmask or 2
                }

                2 -> {
                    current = composite.decodeIntElement(descriptor, 2)
                    bitmask = bitmask or 4
                }

                3 -> {
                    size = composite.decodeIntElement(descriptor, 3)
                    bitmask = bitmask or 8
                }

                4 -> {
                    // A null in the input is accepted here and still sets bit 16, so lang ends up
                    // null either way.
                    lang = composite.decodeNullableSerializableElement(
                        descriptor,
                        4,
                        StringSerializer,
                        lang
                    )
                    bitmask = bitmask or 16
                }

                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
            }
        }
        composite.endStructure(descriptor)
        return EmmoListParams(
            bitmask = bitmask,
            current = current,
            size = size,
            version = version,
            userId = userId,
            lang = lang,
        )
    }

    override fun serialize(encoder: Encoder, value: EmmoListParams) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        BaseParams.writeSelf(value, composite, descriptor)
        composite.encodeIntElement(descriptor, 2, value.current)
        composite.encodeIntElement(descriptor, 3, value.size)
        // A null lang is left out entirely rather than written as null. When read back, its bit
        // stays clear and the constructor sets lang to null, so the value round-trips.
        val obj = value.lang
        obj?.let {
            composite.encodeNullableSerializableElement(descriptor, 4, StringSerializer, it)
        }
        composite.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}
