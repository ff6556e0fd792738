/*
 * Converts PWPlacedItem to and from a structure of twelve optional elements. Each element has the
 * same index in the descriptor, childSerializers, serialize and deserialize, so adding or
 * reordering a field means changing all four and the final constructor call together. The nested
 * item goes through PalWorldItemSerializer and transform through PWTransformDTOSerializer. Writing
 * leaves out each element still at its default unless the format asks for defaults, and reading
 * restores that default for each missing element, so a default value round-trips as an absent key.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.result

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object PWPlacedItemSerializer : GeneratedSerializer<PWPlacedItem> {
    /**
     * These names are the keys in the encoded form. isOptional lets any of them be absent when
     * reading.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("emmo.diary.app.entity.net.result.PWPlacedItem") {
        val children = childSerializers()
        element("id", children[0].descriptor, isOptional = true)
        element("item", children[1].descriptor, isOptional = true)
        element("isPlacedInWorld", children[2].descriptor, isOptional = true)
        element("positionX", children[3].descriptor, isOptional = true)
        element("positionY", children[4].descriptor, isOptional = true)
        element("flipX", children[5].descriptor, isOptional = true)
        element("isLocked", children[6].descriptor, isOptional = true)
        element("isHidden", children[7].descriptor, isOptional = true)
        element("createTime", children[8].descriptor, isOptional = true)
        element("placedAt", children[9].descriptor, isOptional = true)
        element("zIndex", children[10].descriptor, isOptional = true)
        element("transform", children[11].descriptor, isOptional = true)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    /**
     * Entry order must match the element order above. createTime and placedAt are the only
     * nullable entries.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        PalWorldItemSerializer,
        Boolean.serializer(),
        Double.serializer(),
        Double.serializer(),
        Boolean.serializer(),
        Boolean.serializer(),
        Boolean.serializer(),
        Long.serializer().nullable,
        Long.serializer().nullable,
        Int.serializer(),
        PWTransformDTOSerializer,
    )

    override fun serialize(encoder: Encoder, value: PWPlacedItem) {
        val output = encoder.beginStructure(descriptor)

        if (output.shouldEncodeElementDefault(descriptor, 0) || value.id != "") {
            output.encodeStringElement(descriptor, 0, value.id)
        }

        // item is compared through equals with a newly constructed PalWorldItem(), so an item
        // equal to that default is omitted.
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.item != PalWorldItem()) {
            output.encodeSerializableElement(descriptor, 1, PalWorldItemSerializer, value.item)
        }

        // Booleans default to false, so each flag is written only when true unless defaults are
        // requested.
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.isPlacedInWorld) {
            output.encodeBooleanElement(descriptor, 2, value.isPlacedInWorld)
        }

        // Double.compareTo is used rather than ==, so -0.0 and NaN count as different from the
        // default 0.0 and are written.
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.positionX.compareTo(0.0) != 0) {
            output.encodeDoubleElement(descriptor, 3, value.positionX)
        }

        if (output.shouldEncodeElementDefault(descriptor, 4) || value.positionY.compareTo(0.0) != 0) {
            output.encodeDoubleElement(descriptor, 4, value.positionY)
        }

        if (output.shouldEncodeElementDefault(descriptor, 5) || value.flipX) {
            output.encodeBooleanElement(descriptor, 5, value.flipX)
        }

        if (output.shouldEncodeElementDefault(descriptor, 6) || value.isLocked) {
            output.encodeBooleanElement(descriptor, 6, value.isLocked)
        }

        if (output.shouldEncodeElementDefault(descriptor, 7) || value.isHidden) {
            output.encodeBooleanElement(descriptor, 7, value.isHidden)
        }

        // A null timestamp is omitted. When defaults are requested, it is written as an explicit
        // null instead.
        if (output.shouldEncodeElementDefault(descriptor, 8) || value.createTime != null) {
            output.encodeNullableSerializableElement(descriptor, 8, Long.serializer(), value.createTime)
        }

        if (output.shouldEncodeElementDefault(descriptor, 9) || value.placedAt != null) {
            output.encodeNullableSerializableElement(descriptor, 9, Long.serializer(), value.placedAt)
        }

        if (output.shouldEncodeElementDefault(descriptor, 10) || value.zIndex != 0) {
            output.encodeIntElement(descriptor, 10, value.zIndex)
        }

        // transform is likewise left out when it equals a new PWTransformDTO().
        if (output.shouldEncodeElementDefault(descriptor, 11) || value.transform != PWTransformDTO()) {
            output.encodeSerializableElement(descriptor, 11, PWTransformDTOSerializer, value.transform)
        }

        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): PWPlacedItem {
        val input = decoder.beginStructure(descriptor)

        // Locals of reference type start as null to mark an absent key and receive their defaults
        // after the loop. Primitive locals start directly at the defaults serialize checks
        // against.
        var id: String? = null
        var item: PalWorldItem? = null
        var isPlacedInWorld: Boolean = false
        var positionX: Double = 0.0
        var positionY: Double = 0.0
        var flipX: Boolean = false
        var isLocked: Boolean = false
        var isHidden: Boolean = false
        var createTime: Long? = null
        var placedAt: Long? = null
        var zIndex: Int = 0
        var transform: PWTransformDTO? = null

        loop@ while (true) {
            // decodeElementIndex returns each present key's index in input order and DECODE_DONE
            // once the structure ends. Any other index, such as UNKNOWN_NAME, raises a
            // SerializationException.
            when (val index = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> id = input.decodeStringElement(descriptor, 0)
                1 -> item = input.decodeSerializableElement(descriptor, 1, PalWorldItemSerializer, item)
                2 -> isPlacedInWorld = input.decodeBooleanElement(descriptor, 2)
                3 -> positionX = input.decodeDoubleElement(descriptor, 3)
                4 -> positionY = input.decodeDoubleElement(descriptor, 4)
                5 -> flipX = input.decodeBooleanElement(descriptor, 5)
                6 -> isLocked = input.decodeBooleanElement(descriptor, 6)
                7 -> isHidden = input.decodeBooleanElement(descriptor, 7)
                // An explicit null in the input leaves createTime null, the same as a missing key.
                8 -> createTime = input.decodeNullableSerializableElement(descriptor, 8, Long.serializer(), createTime)
                9 -> placedAt = input.decodeNullableSerializableElement(descriptor, 9, Long.serializer(), placedAt)
                10 -> zIndex = input.decodeIntElement(descriptor, 10)
                11 -> transform = input.decodeSerializableElement(descriptor, 11, PWTransformDTOSerializer, transform)
                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
            }
        }

        input.endStructure(descriptor)
        // The fallbacks used here must equal the defaults tested in serialize; if they differ, an
        // omitted default would read back as a different value.
        return PWPlacedItem(
            id = id ?: "",
            item = item ?: PalWorldItem(),
            isPlacedInWorld = isPlacedInWorld,
            positionX = positionX,
            positionY = positionY,
            flipX = flipX,
            isLocked = isLocked,
            isHidden = isHidden,
            createTime = createTime,
            placedAt = placedAt,
            zIndex = zIndex,
            transform = transform ?: PWTransformDTO()
        )
    }
}
