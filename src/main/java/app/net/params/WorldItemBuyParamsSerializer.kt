/*
 * Serializer for WorldItemBuyParams with six elements: version and userId from the base part, the
 * required unlockType, itemId and count, and an optional nullable worldId. Encoding writes the
 * base part through BaseParams.writeSelf, then the required elements, and writes worldId only when
 * it is non-null. Decoding fills locals from the indices the decoder reports, sets one bitmask bit
 * per index, and fails if any of the three required bits is missing. It then constructs the object
 * and hands the base values to readBase.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.params

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Marks this object as using the internal serialization API, which GeneratedSerializer and the
 * imported internal helpers need.
 */
@InternalSerializationApi
object WorldItemBuyParamsSerializer : GeneratedSerializer<WorldItemBuyParams> {
    /**
     * Index positions: 0 version, 1 userId, 2 unlockType, 3 itemId, 4 count, 5 worldId. Each index
     * is also the bit shifted into bitMask0.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.params.WorldItemBuyParams", WorldItemBuyParamsSerializer, 6).apply {
        addElement("version", isOptional = true)
        addElement("userId", isOptional = true)
        addElement("unlockType", isOptional = false)
        addElement("itemId", isOptional = false)
        addElement("count", isOptional = false)
        addElement("worldId", isOptional = true)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    /**
     * Serializers in index order: four String, one Int for count, and a nullable String for
     * worldId.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
            String.serializer().let {
                arrayOf<KSerializer<*>>(it, it, it, it, Int.serializer(), it.nullable)
            }

    override fun serialize(encoder: Encoder, value: WorldItemBuyParams) {
        val compositeOutput = encoder.beginStructure(descriptor)
        // The base elements go first; this method writes only indices 2 to 5.
        BaseParams.writeSelf(value, compositeOutput, descriptor)
        compositeOutput.encodeStringElement(descriptor, 2, value.unlockType)
        compositeOutput.encodeStringElement(descriptor, 3, value.itemId)
        compositeOutput.encodeIntElement(descriptor, 4, value.count)
        // A null worldId is never written, whatever the format's encode-defaults setting. A
        // decoder then leaves the local at null, which matches the constructor default.
        value.worldId?.let {
            compositeOutput.encodeNullableSerializableElement(descriptor,  5, String.serializer(), it)
        }
        compositeOutput.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): WorldItemBuyParams {
        val dec: CompositeDecoder = decoder.beginStructure(descriptor)
        var bitMask0 = 0
        lateinit var version: String
        lateinit var userId: String
        lateinit var unlockType: String
        lateinit var itemId: String
        // A placeholder only; returning an object requires bit 4, which is set only after count
        // has been read.
        var count: Int = 0
        var worldId: String? = null
        var di = 0
        loop@ while (true) {
            // Returns the next element index, or -1 once all elements have been read.
            di = dec.decodeElementIndex(descriptor)

            when (di) {
                -1 -> break@loop
                0 -> {
                    version = dec.decodeStringElement(descriptor, 0)
                    bitMask0 = bitMask0 or (1 shl 0)
                }
                1 -> {
                    userId = dec.decodeStringElement(descriptor, 1)
                    bitMask0 = bitMask0 or (1 shl 1)
                }
                2 -> {
                    unlockType = dec.decodeStringElement(descriptor, 2)
                    bitMask0 = bitMask0 or (1 shl 2)
                }
                3 -> {
                    itemId = dec.decodeStringElement(descriptor, 3)
                    bitMask0 = bitMask0 or (1 shl 3)
                }
                4 -> {
                    count = dec.decodeIntElement(descriptor, 4)
                    bitMask0 = bitMask0 or (1 shl 4)
                }
                5 -> {
                    // The existing local is passed as the previous value; the result can be null
                    // when the input holds an explicit null.
                    worldId = dec.decodeNullableSerializableElement(descriptor, 5, String.serializer(), worldId)
                    bitMask0 = bitMask0 or (1 shl 5)
                }
                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (di))
            }
        }
        dec.endStructure(descriptor)
        // unlockType, itemId and count are required
        if ((bitMask0 and 0x1c) != 0x1c) {
            // 0x1c is bits 2, 3 and 4 (4+8+16 = 28): unlockType, itemId and count. Example: if
            // count is missing, the mask holds at most 0x2f, 0x2f and 0x1c = 0xc, and this reports
            // the missing element.
            throwMissingFieldException(bitMask0, 0x1c, descriptor)
        }
        // worldId may still be null here; version, userId and the full mask are passed to readBase
        // after construction.
        return WorldItemBuyParams(unlockType, itemId, count, worldId).readBase(bitMask0, version, userId)
    }
}
