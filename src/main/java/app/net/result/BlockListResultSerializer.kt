/*
 * Converts BlockListResult to and from a one-element structure whose only element, blockList,
 * holds a list of User values and is required. serialize and deserialize both take the list
 * serializer from BlockListResult.childSerializers[0], the same entry childSerializers returns, so
 * the reported child and the real encoding stay in step. Decoding reads element indexes until
 * DECODE_DONE and marks index 0 as bit 1 in flags. After endStructure, a missing bit fails the
 * decode before the object is built.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package app.net.result

import app.content.User
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

object BlockListResultSerializer : GeneratedSerializer<BlockListResult> {

    /**
     * The serial name is a fixed string, not taken from this class's package, so moving the class
     * leaves the descriptor's identity unchanged. The false flag marks blockList as having no
     * default.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.result.BlockListResult", this, 1).apply {
        addElement("blockList", false)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(BlockListResult.childSerializers[0].value)
    }

    override fun serialize(encoder: Encoder, value: BlockListResult) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeSerializableElement(descriptor, 0, BlockListResult.childSerializers[0].value, value.blockList)
        compositeEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): BlockListResult {
        val compositeDecoder = decoder.beginStructure(descriptor)
        val list = BlockListResult.childSerializers
        var blockList: List<User>? = null
        var decodeDone = true
        var flags = 0
        while (decodeDone) {
            when (val decodeElementIndex = compositeDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> decodeDone = false
                0 -> {
                    // The list read so far goes in as the previous value, so a repeated key is
                    // decoded with the earlier list in hand.
                    blockList = compositeDecoder.decodeSerializableElement(descriptor, 0, list[0].value, blockList)
                    flags = flags or 1
                }
                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (decodeElementIndex))
            }
        }
        compositeDecoder.endStructure(descriptor)
        // blockList is required
        if ((flags and 1) != 1) {
            // For an empty input object, flags stays 0 and 0 and 1 is 0, so this throws a
            // MissingFieldException that names blockList from the descriptor instead of reaching
            // the !! below.
            throwMissingFieldException(flags, 1, descriptor)
        }
        return BlockListResult(blockList!!)
    }
}
