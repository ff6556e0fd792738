/*
 * Converts PWPlacedItemListWrapper through four optional elements: a placed-item list, a Long
 * timestamp token, a PWWorld and a second placed-item list. Both list serializers come lazily from
 * PWPlacedItemListWrapper.childSerializers at slots 0 and 3, and the world uses PWWorldSerializer
 * directly. childSerializers here exposes the same four serializers in descriptor order. Reading
 * records the received elements in a bit mask passed to the wrapper's constructor, and writing
 * omits elements equal to their empty defaults unless the format asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.result

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object PWPlacedItemListWrapperSerializer : GeneratedSerializer<PWPlacedItemListWrapper> {
    /**
     * The serial names are the keys seen in the encoded data; index 3 is
     * "otherPlotZerostockItems", whatever the casing of local variables below.
     */
    override val descriptor : SerialDescriptor = PluginGeneratedSerialDescriptor(
        "emmo.diary.app.entity.net.result.PWPlacedItemListWrapper",
        this,
        4
    ).apply {
        addElement("list", true)
        addElement("timestampToken", true)
        addElement("worldInfo", true)
        addElement("otherPlotZerostockItems", true)
    }

    override fun deserialize(decoder: Decoder): PWPlacedItemListWrapper {
        val serialDesc = descriptor
        val input = decoder.beginStructure(serialDesc)
        var list: List<PWPlacedItem>? = null
        var timestampToken = 0L
        var worldInfo: PWWorld? = null
        var otherPlotZeroStockItems: List<PWPlacedItem>? = null
        // The bits are list 1, timestampToken 2, worldInfo 4 and the second list 8; input holding
        // only timestampToken and worldInfo gives 6.
        var mask = 0
        loop@while (true)
        {
            when (val index = input.decodeElementIndex(serialDesc)) {
                -1 -> break@loop
                0 ->
                {
                    // The element serializer is the lazy at slot 0, resolved on first use; its
                    // result is cast back to a nullable list.
                    list = input.decodeSerializableElement(
                        serialDesc,
                        0,
                        PWPlacedItemListWrapper.childSerializers[0].value,
                        list
                    ) as List<PWPlacedItem>?
                    mask = mask or 1
                }
                1 ->
                {
                    timestampToken = input.decodeLongElement(serialDesc, 1)
                    mask = mask or 2
                }
                2 ->
                {
                    worldInfo = input.decodeSerializableElement(
                        serialDesc,
                        2,
                        PWWorldSerializer,
                        worldInfo
                    ) as PWWorld
                    mask = mask or 4
                }
                3 ->
                {
                    // Uses slot 3 of the same lazy array, so changing slot order in the wrapper's
                    // companion changes what is decoded here.
                    otherPlotZeroStockItems = input.decodeSerializableElement(
                        serialDesc,
                        3,
                        PWPlacedItemListWrapper.childSerializers[3].value,
                        otherPlotZeroStockItems
                    ) as List<PWPlacedItem>?
                    mask = mask or 8
                }
                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
            }
        }
        input.endStructure(serialDesc)
        // The mask goes first, then the values in descriptor order.
        return PWPlacedItemListWrapper(
            mask,
            list,
            timestampToken,
            worldInfo,
            otherPlotZeroStockItems
        )
    }

    override fun serialize(encoder: Encoder, value: PWPlacedItemListWrapper) {
        val serialDesc = descriptor
        val output = encoder.beginStructure(serialDesc)
        // The comparison is list equality, so an empty list is skipped and any list with items is
        // written.
        if (output.shouldEncodeElementDefault(serialDesc, 0) || value.list != emptyList<PWPlacedItem>()) {
            output.encodeSerializableElement(
                serialDesc,
                0,
                PWPlacedItemListWrapper.childSerializers[0].value,
                value.list
            )
        }
        // A token of 0 is treated as unset and is left out.
        if (output.shouldEncodeElementDefault(serialDesc, 1) || value.timestampToken != 0L) {
            output.encodeLongElement(serialDesc, 1, value.timestampToken)
        }
        // Omitted when equal to a default PWWorld(), which relies on PWWorld's equals.
        if (output.shouldEncodeElementDefault(serialDesc, 2) || value.worldInfo != PWWorld()) {
            output.encodeSerializableElement(serialDesc, 2, PWWorldSerializer, value.worldInfo)
        }
        // Same rule as the first list: the second list is written only when it has items or
        // defaults are requested.
        if (output.shouldEncodeElementDefault(serialDesc, 3) || value.otherPlotZerostockItems != emptyList<PWPlacedItem>()) {
            output.encodeSerializableElement(
                serialDesc,
                3,
                PWPlacedItemListWrapper.childSerializers[3].value,
                value.otherPlotZerostockItems
            )
        }
        output.endStructure(serialDesc)
    }

    /**
     * These resolve the lazies at call time and must stay in descriptor order: list, Long, world,
     * list.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            PWPlacedItemListWrapper.childSerializers[0].value,
            Long.serializer(),
            PWWorldSerializer,
            PWPlacedItemListWrapper.childSerializers[3].value
        )
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
