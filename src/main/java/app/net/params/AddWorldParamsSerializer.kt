/*
 * Converts AddWorldParams to and from a five-element structure: version and userId first, then
 * worldId, unlockType and requestId. serialize hands the first two to BaseParams.writeSelf and
 * writes the other three by index. deserialize reads elements in whatever order the decoder yields
 * them and records each index it sees in a bit mask. It rejects input that lacks any of the last
 * three elements, then passes the mask, version and userId to readBase. The unlockType serializer
 * is shared through AddWorldParams.childSerializers[3].
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.params

import app.net.result.CurrencyType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

public object AddWorldParamsSerializer : GeneratedSerializer<AddWorldParams> {
    override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.params.AddWorldParams", this, 5).apply {
        addElement("version", true)
        addElement("userId", true)
        addElement("worldId", false)
        addElement("unlockType", false)
        addElement("requestId", false)
    }

    public override fun childSerializers(): Array<KSerializer<out Any?>> = arrayOf(
            StringSerializer,
            StringSerializer,
            StringSerializer,
            AddWorldParams.childSerializers[3]!!.value,
            StringSerializer)

    public override fun typeParametersSerializers(): Array<KSerializer<out Any?>> = EMPTY_SERIALIZER_ARRAY

    public override fun serialize(encoder: Encoder, value: AddWorldParams): Unit {
        with(encoder.beginStructure(descriptor)) {
            // Only indices 2 to 4 are encoded in this method itself; version and userId get
            // written only through this call, which receives the same open structure and
            // descriptor.
            BaseParams.writeSelf(value, this, descriptor)
            encodeStringElement(descriptor, 2, value.worldId)
            encodeSerializableElement(descriptor, 3, AddWorldParams.childSerializers[3]!!.value as KSerializer<CurrencyType>, value.unlockType)
            encodeStringElement(descriptor, 4, value.requestId)
            endStructure(descriptor)
        }
    }

    public override fun deserialize(decoder: Decoder): AddWorldParams {
        var version: String? = null
        var userId: String? = null
        var worldId: String? = null
        var unlockType: CurrencyType? = null
        var requestId: String? = null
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
                        worldId = decodeStringElement(descriptor, 2)
                        bitMask0 = bitMask0 or 0x4
                    }
                    3 -> {
                        // The value decoded so far is passed as the previous-value argument; it is
                        // null unless the same key already appeared.
                        unlockType = decodeSerializableElement(descriptor, 3, AddWorldParams.childSerializers[3]!!.value as KSerializer<CurrencyType>, unlockType)
                        bitMask0 = bitMask0 or 0x8
                    }
                    4 -> {
                        requestId = decodeStringElement(descriptor, 4)
                        bitMask0 = bitMask0 or 0x10
                    }
                    else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
                }
            }
            endStructure(descriptor)
            // 0x1C combines 0x4, 0x8 and 0x10, the bits of the three required elements. For
            // example, input with version, worldId and unlockType gives mask 0x0D; 0x1C and 0x0D
            // is 0x0C, not 0x1C, so throwMissingFieldException is called.
            if (0x1C != (0x1C and bitMask0)) throwMissingFieldException(bitMask0, 0x1C, descriptor)
            // The three !! cannot fail because the check above proves all three elements were
            // decoded; bits 0x1 and 0x2 of the mask passed on record whether version and userId
            // were present.
            return AddWorldParams(worldId!!, unlockType!!, requestId!!).readBase(bitMask0, version, userId)
        }
    }
}
