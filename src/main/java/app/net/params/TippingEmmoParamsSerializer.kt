/*
 * Converts TippingEmmoParams for kotlinx.serialization with five elements: the optional strings
 * version and userId, then the required emmoId, the Int amount and the string hidden. Serialize
 * runs BaseParams.writeSelf and writes the three required elements at indices 2 to 4. Deserialize
 * reads elements in any order and tracks them in a bit mask. It rejects input missing a required
 * element, and sets version and userId on the built object only when they were decoded.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.params

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY

object TippingEmmoParamsSerializer : GeneratedSerializer<TippingEmmoParams> {
    override val descriptor: SerialDescriptor

    init {
        val serialDescriptor = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.params.TippingEmmoParams", this, 5)
        serialDescriptor.addElement("version", true)
        serialDescriptor.addElement("userId", true)
        serialDescriptor.addElement("emmoId", false)
        serialDescriptor.addElement("amount", false)
        serialDescriptor.addElement("hidden", false)
        descriptor = serialDescriptor
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return EMPTY_SERIALIZER_ARRAY
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Index 3 is the only Int, matching the encodeIntElement and decodeIntElement calls on
        // that index.
        return arrayOf<KSerializer<*>>(
            StringSerializer,
            StringSerializer,
            StringSerializer,
            IntSerializer,
            StringSerializer
        )
    }

    override fun serialize(encoder: Encoder, value: TippingEmmoParams) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        BaseParams.writeSelf(value, compositeEncoder, descriptor)
        compositeEncoder.encodeStringElement(descriptor, 2, value.emmoId)
        compositeEncoder.encodeIntElement(descriptor, 3, value.amount)
        compositeEncoder.encodeStringElement(descriptor, 4, value.hidden)
        compositeEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): TippingEmmoParams {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var decoding = true
        // amount starts at 0 as a placeholder because an Int cannot be null; the required mask,
        // not this value, proves it was decoded.
        var amount = 0
        var seenMask = 0
        var version = null as String?
        var userId = null as String?
        var emmoId = null as String?
        var hidden = null as String?
        while (decoding) {
            // -1 ends the loop, and any index past 4 falls to the else branch and throws.
            val index = compositeDecoder.decodeElementIndex(descriptor)
            when (index) {
                -1 -> decoding = false
                0 -> {
                    version = compositeDecoder.decodeStringElement(descriptor,0)
                    seenMask = seenMask or 1
                }
                1 -> {
                    userId = compositeDecoder.decodeStringElement(descriptor,1)
                    seenMask = seenMask or 2
                }
                2 -> {
                    emmoId = compositeDecoder.decodeStringElement(descriptor,2)
                    seenMask = seenMask or 4
                }
                3 -> {
                    amount = compositeDecoder.decodeIntElement(descriptor,3)
                    seenMask = seenMask or 8
                }
                4 -> {
                    hidden = compositeDecoder.decodeStringElement(descriptor,4)
                    // The bits for indices 2, 3 and 4 are 4, 8 and 16, which sum to the 28 tested
                    // below.
                    seenMask = seenMask or 16
                }
                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
            }
        }
        compositeDecoder.endStructure(descriptor)
        // Example: input without amount but with the optional pair gives seenMask 23; 23 and 28 is
        // 20, so the missing-field error names amount.
        if (28 != (seenMask and 28)) {
            throwMissingFieldException(seenMask, 28, descriptor)
        }
        // version and userId keep their defaults unless they were decoded
        return TippingEmmoParams(emmoId!!, amount, hidden!!).apply {
            // The !! cannot fail here, because bit 1 or 2 is set only together with a decoded
            // string.
            if (seenMask and 1 != 0) this.version = version!!
            if (seenMask and 2 != 0) this.userId = userId!!
        }
    }
}
