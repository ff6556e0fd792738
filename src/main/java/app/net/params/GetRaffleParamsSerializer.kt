/*
 * A kotlinx.serialization serializer for GetRaffleParams that treats the object as three string
 * elements: version and userId at indices 0 and 1, and the required unlockType at index 2.
 * Encoding calls BaseParams.writeSelf for the shared part and then writes unlockType itself.
 * Decoding reads elements in whatever order the decoder reports them and marks each one seen in a
 * bitmask. It rejects input without unlockType, then builds the object and passes the base values
 * on through readBase.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.params

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Opt-in marker for the internal serialization API. The file-level Suppress lets this file
 * reference internal declarations such as PluginGeneratedSerialDescriptor and
 * throwMissingFieldException.
 */
@InternalSerializationApi
object GetRaffleParamsSerializer : GeneratedSerializer<GetRaffleParams> {
    /**
     * The element order here fixes the indices used by every encode and decode call below. Only
     * unlockType is marked required.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.params.GetRaffleParams", GetRaffleParamsSerializer, 3).apply {
        addElement("version", isOptional = true)
        addElement("userId", isOptional = true)
        addElement("unlockType", isOptional = false)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    /**
     * Element serializers in descriptor index order; all three are String.serializer(), shared
     * through let.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
            String.serializer().let {
                arrayOf<KSerializer<*>>(it, it, it)
            }

    /**
     * The base call must come before index 2 is written, because this method never writes indices
     * 0 and 1 itself.
     */
    override fun serialize(encoder: Encoder, value: GetRaffleParams) {
        val compositeOutput = encoder.beginStructure(descriptor)
        BaseParams.writeSelf(value, compositeOutput, descriptor)
        compositeOutput.encodeStringElement(descriptor, 2, value.unlockType)
        compositeOutput.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): GetRaffleParams {
        val dec: CompositeDecoder = decoder.beginStructure(descriptor)
        var bitMask0 = 0
        lateinit var version: String
        lateinit var userId: String
        lateinit var unlockType: String
        var di = 0
        loop@ while (true) {
            // The decoder returns -1 when the structure has no more elements. Any index above 2
            // falls through to the SerializationException branch.
            di = dec.decodeElementIndex(descriptor)

            when (di) {
                -1 -> break@loop
                0 -> {
                    version = dec.decodeStringElement(descriptor, 0)
                    // Each branch sets the bit matching its index, so bit n means element n was
                    // present; version sets 0x1.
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
                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (di))
            }
        }
        // The structure is closed before the required-field check, so a missing field is reported
        // only after all input for this object has been consumed.
        dec.endStructure(descriptor)
        // unlockType is required
        if ((bitMask0 and 0x4) != 0x4) {
            // 0x4 is 1 shl 2, the unlockType bit. If only version and userId arrive, the mask is
            // 0x3, and 0x3 and 0x4 gives 0, so this call reports the missing field.
            throwMissingFieldException(bitMask0, 0x4, descriptor)
        }
        // The full mask goes along with version and userId to readBase.
        return GetRaffleParams(unlockType).readBase(bitMask0, version, userId)
    }
}
