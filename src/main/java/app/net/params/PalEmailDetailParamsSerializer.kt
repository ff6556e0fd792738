/*
 * Serializes PalEmailDetailParams as three string elements: version and userId from the base part,
 * then the required id. On output, the base part is written through BaseParams.writeSelf before
 * id. On input, each element index the decoder returns is mapped to a local variable and recorded
 * as one bit in bitMask0. Once the structure is closed, a missing id causes an error; otherwise
 * the object is built from id and finished with readBase.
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
 * Requires opt-in to the internal serialization API, because it extends GeneratedSerializer and
 * uses plugin-internal helpers.
 */
@InternalSerializationApi
object PalEmailDetailParamsSerializer : GeneratedSerializer<PalEmailDetailParams> {
    /**
     * The serial name and the element order set here are what decoders match against. Index 2 is
     * id, the only element not marked optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.params.PalEmailDetailParams", PalEmailDetailParamsSerializer, 3).apply {
        addElement("version", isOptional = true)
        addElement("userId", isOptional = true)
        addElement("id", isOptional = false)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    /**
     * All three elements are strings, so one String.serializer() instance fills every slot, in
     * index order.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
            String.serializer().let {
                arrayOf<KSerializer<*>>(it, it, it)
            }

    override fun serialize(encoder: Encoder, value: PalEmailDetailParams) {
        val compositeOutput = encoder.beginStructure(descriptor)
        // Writes the shared base elements; this method itself writes only index 2.
        BaseParams.writeSelf(value, compositeOutput, descriptor)
        compositeOutput.encodeStringElement(descriptor, 2, value.id)
        compositeOutput.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): PalEmailDetailParams {
        val dec: CompositeDecoder = decoder.beginStructure(descriptor)
        var bitMask0 = 0
        lateinit var version: String
        lateinit var userId: String
        lateinit var id: String
        var index = 0
        loop@ while (true) {
            // Elements can arrive in any order. The loop keeps asking for the next index until the
            // decoder returns -1.
            index = dec.decodeElementIndex(descriptor)

            when (index) {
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
                    id = dec.decodeStringElement(descriptor, 2)
                    // 1 shl 2 is 0x4; this is the bit tested after the loop.
                    bitMask0 = bitMask0 or (1 shl 2)
                }
                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
            }
        }
        dec.endStructure(descriptor)
        // id is required
        if ((bitMask0 and 0x4) != 0x4) {
            // Example: if only id arrives, the mask is 0x4, and 0x4 and 0x4 is 0x4, so there is no
            // error. If id is absent, the masked value is 0, and throwMissingFieldException names
            // id from the descriptor.
            throwMissingFieldException(bitMask0, 0x4, descriptor)
        }
        // id goes to the constructor; the base values and the mask are applied afterwards through
        // readBase.
        return PalEmailDetailParams(id).readBase(bitMask0, version, userId)
    }
}
