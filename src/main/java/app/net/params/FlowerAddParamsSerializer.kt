/*
 * Converts FlowerAddParams for kotlinx.serialization using seven string elements. The optional
 * version and userId sit at indices 0 and 1, and five required fields, color through content, sit
 * at indices 2 to 6. Serialize hands the start to BaseParams.writeSelf and writes the five
 * required strings itself in index order. Deserialize gathers every element into a nullable local
 * and sets one mask bit per seen index. It rejects input that lacks any required field, and
 * otherwise builds the object and passes the optional pair to readBase.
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

object FlowerAddParamsSerializer : GeneratedSerializer<FlowerAddParams> {
    override val descriptor: SerialDescriptor

    init {
        // The element count of 7 must equal the number of addElement calls and the size of the
        // childSerializers array.
        val serialDescriptor = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.params.FlowerAddParams", this, 7)
        serialDescriptor.addElement("version", true)
        serialDescriptor.addElement("userId", true)
        serialDescriptor.addElement("color", false)
        serialDescriptor.addElement("flowerId", false)
        serialDescriptor.addElement("pedicelId", false)
        serialDescriptor.addElement("moodUrl", false)
        serialDescriptor.addElement("content", false)
        descriptor = serialDescriptor
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return EMPTY_SERIALIZER_ARRAY
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(StringSerializer, StringSerializer, StringSerializer, StringSerializer, StringSerializer, StringSerializer, StringSerializer)
    }

    override fun serialize(encoder: Encoder, value: FlowerAddParams) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        BaseParams.writeSelf(value, compositeEncoder, descriptor)
        compositeEncoder.encodeStringElement(descriptor, 2, value.color)
        compositeEncoder.encodeStringElement(descriptor, 3, value.flowerId)
        compositeEncoder.encodeStringElement(descriptor, 4, value.pedicelId)
        compositeEncoder.encodeStringElement(descriptor, 5, value.moodUrl)
        compositeEncoder.encodeStringElement(descriptor, 6, value.content)
        compositeEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): FlowerAddParams {
        // The locals are declared before beginStructure, and version and userId are set to null
        // only after it; none of them is read before the loop.
        var version: String?
        var userId: String?
        var color: String? = null
        var flowerId: String? = null
        var pedicelId: String? = null
        var moodUrl: String? = null
        var content: String? = null
        val compositeDecoder = decoder.beginStructure(descriptor)
        var decoding = true
        version = null
        userId = null
        var seenMask = 0
        while (decoding) {
            // Indices come in input order and -1 ends the loop; any index outside 0 to 6 is
            // rejected by the else branch.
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
                    color = compositeDecoder.decodeStringElement(descriptor,2)
                    seenMask = seenMask or 4
                }
                3 -> {
                    flowerId = compositeDecoder.decodeStringElement(descriptor,3)
                    seenMask = seenMask or 8
                }
                4 -> {
                    pedicelId = compositeDecoder.decodeStringElement(descriptor,4)
                    seenMask = seenMask or 16
                }
                5 -> {
                    moodUrl = compositeDecoder.decodeStringElement(descriptor,5)
                    // The bits for indices 2 to 6 are 4, 8, 16, 32 and 64, which sum to the 124
                    // required below.
                    seenMask = seenMask or 32
                }
                6 -> {
                    content = compositeDecoder.decodeStringElement(descriptor,6)
                    seenMask = seenMask or 64
                }
                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
            }
        }
        compositeDecoder.endStructure(descriptor)
        // An absent required element throws a missing-field error here, while an absent version
        // or userId is passed on as null.
        if ((seenMask and 124) != 124) kotlinx.serialization.internal.throwMissingFieldException(seenMask, 124, descriptor)
        // Reached only when all five required bits are set. For example, input missing moodUrl
        // gives seenMask 95, and 95 and 124 is 92, so the check above throws instead.
        return FlowerAddParams(color!!, flowerId!!, pedicelId!!, moodUrl!!, content!!).readBase(seenMask, version, userId)
    }
}
