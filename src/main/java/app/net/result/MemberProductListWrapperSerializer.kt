/*
 * Converts MemberProductListWrapper to and from a structure with one optional element, list, at
 * index 0. Its serializer comes lazily from the wrapper's companion childSerializers, and the
 * descriptor, serialize and deserialize must agree on that index. An empty list is written only
 * when the format asks for defaults, and a missing list reads back as an empty list.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.result

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object MemberProductListWrapperSerializer : GeneratedSerializer<MemberProductListWrapper> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("emmo.diary.app.entity.net.result.MemberProductListWrapper") {
        val children = childSerializers()
        element("list", children[0].descriptor, isOptional = true)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        MemberProductListWrapper.childSerializers[0].value,
    )

    override fun serialize(encoder: Encoder, value: MemberProductListWrapper) {
        val output = encoder.beginStructure(descriptor)

        // emptyList<Any>() equals any empty List, so this check tests only for emptiness, whatever
        // the element type.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.list != emptyList<Any>()) {
            output.encodeSerializableElement(
                descriptor,
                0,
                MemberProductListWrapper.childSerializers[0].value,
                value.list
            )
        }

        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): MemberProductListWrapper {
        val input = decoder.beginStructure(descriptor)
        val childSerializers = MemberProductListWrapper.childSerializers

        // null marks an absent key until the constructor call swaps in emptyList().
        var list: List<MemberProduct>? = null

        loop@ while (true) {
            // Any index other than 0 or DECODE_DONE ends in a SerializationException.
            when (val index = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> list = input.decodeSerializableElement(descriptor, 0, childSerializers[0].value, list)
                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
            }
        }

        input.endStructure(descriptor)
        return MemberProductListWrapper(list = list ?: emptyList())
    }
}
