/*
 * Converts AddDirectCommentParams to and from any kotlinx.serialization format. The descriptor
 * declares four string elements: version and userId are optional, and emmoId and content are
 * required. Those positions are the indices that serialize and deserialize use. Encoding runs
 * BaseParams.writeSelf and then writes indices 2 and 3. Decoding collects all four elements into
 * locals, marks each seen index as a bit in a mask, checks the required bits, builds the object
 * and passes the optional pair to readBase.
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

object AddDirectCommentParamsSerializer : GeneratedSerializer<AddDirectCommentParams> {
    override val descriptor: SerialDescriptor

    init {
        // The boolean marks an element optional; the order of these calls fixes the indices and
        // must match the order in childSerializers.
        val serialDescriptor = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.params.AddDirectCommentParams", this, 4)
        serialDescriptor.addElement("version", true)
        serialDescriptor.addElement("userId", true)
        serialDescriptor.addElement("emmoId", false)
        serialDescriptor.addElement("content", false)
        descriptor = serialDescriptor
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return EMPTY_SERIALIZER_ARRAY
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(StringSerializer, StringSerializer, StringSerializer, StringSerializer)
    }

    override fun serialize(encoder: Encoder, value: AddDirectCommentParams) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        BaseParams.writeSelf(value, compositeEncoder, descriptor)
        compositeEncoder.encodeStringElement(descriptor, 2, value.emmoId)
        compositeEncoder.encodeStringElement(descriptor, 3, value.content)
        compositeEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): AddDirectCommentParams {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var decoding = true
        var version = null as String?
        var userId = null as String?
        var emmoId = null as String?
        var content = null as String?
        var seenMask = 0
        while (decoding) {
            // Elements arrive in input order, not index order, and -1 means the structure is
            // finished; a repeated index just overwrites its local.
            val index = compositeDecoder.decodeElementIndex(descriptor)
            when (index) {
                -1 -> decoding = false
                0 -> {
                    version = compositeDecoder.decodeStringElement(descriptor,0)
                    // Index i sets bit 1 shl i, so emmoId and content give 4 and 8, which make up
                    // the 12 checked below.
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
                    content = compositeDecoder.decodeStringElement(descriptor,3)
                    seenMask = seenMask or 8
                }
                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
            }
        }
        compositeDecoder.endStructure(descriptor)
        // An absent emmoId or content throws a missing-field error here, while an absent version
        // or userId is passed on as null.
        if ((seenMask and 12) != 12) kotlinx.serialization.internal.throwMissingFieldException(seenMask, 12, descriptor)
        // The !! cannot fail past the check, because bits 4 and 8 are set only alongside a decoded
        // string.
        return AddDirectCommentParams(emmoId!!, content!!).readBase(seenMask, version, userId)
    }
}
