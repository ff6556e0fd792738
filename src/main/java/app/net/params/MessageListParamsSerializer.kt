/*
 * Maps MessageListParams to three required Int elements, category, current and size, at indices 0
 * to 2. Unlike the BaseParams-based serializers, it has no version or userId part. serialize
 * writes all three values directly with no default checks. deserialize gathers them in any order
 * and fails with MissingFieldException if any one is absent.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.params

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object MessageListParamsSerializer : GeneratedSerializer<MessageListParams> {
    /**
     * No element is optional; the index order here is the order serialize writes and the order
     * deserialize matches on.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.params.MessageListParams", this, 3).apply {
            addElement("category", false)
            addElement("current", false)
            addElement("size", false)
        }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Three non-null Ints, in descriptor order.
        return arrayOf(Int.serializer(), Int.serializer(), Int.serializer())
    }

    override fun serialize(encoder: Encoder, value: MessageListParams) {
        val desc = descriptor
        val comp: CompositeEncoder = encoder.beginStructure(desc)
        // There is no BaseParams.writeSelf call, so the structure starts at index 0.
        comp.encodeIntElement(desc, 0, value.category)
        comp.encodeIntElement(desc, 1, value.current)
        comp.encodeIntElement(desc, 2, value.size)
        comp.endStructure(desc)
    }

    override fun deserialize(decoder: Decoder): MessageListParams {
        val desc = descriptor
        val comp: CompositeDecoder = decoder.beginStructure(desc)
        // None of the three has a default, so any value still null after the loop was missing from
        // the input.
        var category: Int? = null
        var current: Int? = null
        var size: Int? = null
        while (true) {
            val i: Int = comp.decodeElementIndex(desc)
            when (i) {
                -1 -> {
                    // done
                    break
                }

                0 -> {
                    category = comp.decodeIntElement(desc, 0)
                }

                1 -> {
                    current = comp.decodeIntElement(desc, 1)
                }

                2 -> {
                    size = comp.decodeIntElement(desc, 2)
                }

                else -> {
                    // Indices other than -1 and 0 to 2 abort decoding.
                    throw kotlinx.serialization.SerializationException("Unknown field index " + (i))
                }
            }
        }
        comp.endStructure(desc)
        // The null checks run in argument order, so when several fields are missing, category is
        // reported first, then current, then size.
        return MessageListParams(7,
            category ?: throw MissingFieldException("category", desc.serialName),
            current ?: throw MissingFieldException("current", desc.serialName),
            size ?: throw MissingFieldException("size", desc.serialName)
        )
    }
}
