/*
 * Converts ListEmmoRankParams for kotlinx.serialization with three string elements: the optional
 * version and userId and the required rankType. Serialize runs BaseParams.writeSelf and then
 * writes rankType at index 2. Deserialize differs from the other serializers: it checks only bit 4
 * and throws MissingFieldException by name. It then builds the object and assigns version and
 * userId directly on it instead of going through readBase.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.params

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY

object ListEmmoRankParamsSerializer : GeneratedSerializer<ListEmmoRankParams> {
    override val descriptor: SerialDescriptor

    init {
        val serialDescriptor = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.params.ListEmmoRankParams", this, 3)
        serialDescriptor.addElement("version", true)
        serialDescriptor.addElement("userId", true)
        serialDescriptor.addElement("rankType", false)
        descriptor = serialDescriptor
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return EMPTY_SERIALIZER_ARRAY
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // The three entries follow the descriptor's element order, and all of them are strings.
        return arrayOf(StringSerializer, StringSerializer, StringSerializer)
    }

    override fun serialize(encoder: Encoder, value: ListEmmoRankParams) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        BaseParams.writeSelf(value, compositeEncoder, descriptor)
        compositeEncoder.encodeStringElement(descriptor, 2, value.rankType)
        compositeEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): ListEmmoRankParams {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var decoding = true
        var version = null as String?
        var userId = null as String?
        var rankType = null as String?
        var seenMask = 0
        while (decoding) {
            // Elements may arrive in any order; -1 ends the loop, and a repeated index overwrites
            // its local without changing the mask.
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
                    rankType = compositeDecoder.decodeStringElement(descriptor,2)
                    // Index 2 sets bit 4, the only bit the check below tests.
                    seenMask = seenMask or 4
                }
                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
            }
        }
        compositeDecoder.endStructure(descriptor)
        // Only rankType is checked in the mask before construction. An absent version or userId
        // leaves the default, and an absent rankType throws a MissingFieldException.
        if ((seenMask and 4) == 0) throw kotlinx.serialization.MissingFieldException("rankType")
        // A decoded version or userId is never null, so each let block runs exactly when that
        // element was present; the !! on rankType cannot fail after the check.
        return ListEmmoRankParams(rankType!!).apply { version?.let { this.version = it }; userId?.let { this.userId = it } }
    }
}
