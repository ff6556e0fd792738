/*
 * Serializer for DiaryAddReplyCommentParams that lays out seven string elements: the two optional
 * inherited ones, version and userId, at indices 0 and 1, then the five required constructor
 * fields at indices 2 to 6. serialize hands indices 0 and 1 to BaseParams.writeSelf and writes the
 * rest in index order. deserialize reads elements in any order and records each index it sees as a
 * bit. It rejects the input if any required bit is missing, then gives the mask and both base
 * values to readBase. The file suppression gives access to kotlinx.serialization internal types.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.params

import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object DiaryAddReplyCommentParamsSerializer:GeneratedSerializer<DiaryAddReplyCommentParams>{
    /**
     * The optional flags here must agree with the mask check in deserialize: the five elements
     * marked false are exactly bits 0x4 to 0x40.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.params.DiaryAddReplyCommentParams",this,7).apply{
        addElement("version",true)
        addElement("userId",true)
        addElement("serverId",false)
        addElement("content",false)
        addElement("replyCommentId",false)
        addElement("replyUserId",false)
        addElement("replyUserName",false)
    }
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // One StringSerializer per descriptor element, in index order.
        return arrayOf(StringSerializer, StringSerializer,StringSerializer, StringSerializer,StringSerializer, StringSerializer,StringSerializer)
    }

    override fun deserialize(decoder: Decoder): DiaryAddReplyCommentParams {
        @Suppress("DEPRECATION") val structure = decoder.beginStructure(descriptor)
        var isEnd = false
        // Bit n is set when element n is decoded, so 0x1 stands for version and 0x40 for
        // replyUserName.
        var bitMask = 0
        var version: String? = null
        var userId: String? = null
        var serverId: String? = null
        var content: String? = null
        var replyCommentId: String? = null
        var replyUserId: String? = null
        var replyUserName: String? = null
        while (!isEnd) {
            // If an index arrives twice, the later value replaces the earlier one and its bit
            // simply stays set.
            when (val index = structure.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> isEnd = true
                0 -> {
                    version = structure.decodeStringElement(descriptor, index)
                    bitMask = bitMask or 0x1
                }
                1 -> {
                    userId = structure.decodeStringElement(descriptor, index)
                    bitMask = bitMask or 0x2
                }
                2 -> {
                    serverId = structure.decodeStringElement(descriptor, index)
                    bitMask = bitMask or 0x4
                }
                3 -> {
                    content = structure.decodeStringElement(descriptor, index)
                    bitMask = bitMask or 0x8
                }
                4 -> {
                    replyCommentId = structure.decodeStringElement(descriptor, index)
                    bitMask = bitMask or 0x10
                }
                5 -> {
                    replyUserId = structure.decodeStringElement(descriptor, index)
                    bitMask = bitMask or 0x20
                }
                6 -> {
                    replyUserName = structure.decodeStringElement(descriptor, index)
                    bitMask = bitMask or 0x40
                }
                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
            }
        }
        structure.endStructure(descriptor)
        // 0x7C is 0x4|0x8|0x10|0x20|0x40, the five required fields. For example, input without
        // replyUserName gives at most 0x3F, and 0x3F and 0x7C is 0x3C, so
        // throwMissingFieldException reports it; the !! on the next line runs only after this
        // check passes.
        if ((bitMask and 0x7C) != 0x7C) kotlinx.serialization.internal.throwMissingFieldException(bitMask, 0x7C, descriptor)
        // version and userId stay null when absent, and bits 0x1 and 0x2 of the mask tell readBase
        // which of them were present.
        return DiaryAddReplyCommentParams(serverId!!, content!!, replyCommentId!!, replyUserId!!, replyUserName!!).readBase(bitMask, version, userId)
    }

    override fun serialize(encoder: Encoder, value: DiaryAddReplyCommentParams) {
        @Suppress("DEPRECATION")
        val structure = encoder.beginStructure(descriptor)
        // Base elements go first so all seven are emitted in index order.
        BaseParams.writeSelf(value,structure,descriptor)
        structure.encodeStringElement(descriptor, 2, value.serverId)
        structure.encodeStringElement(descriptor, 3, value.content)
        structure.encodeStringElement(descriptor, 4, value.replyCommentId)
        structure.encodeStringElement(descriptor, 5, value.replyUserId)
        structure.encodeStringElement(descriptor, 6, value.replyUserName)
        structure.endStructure(descriptor)
    }
}
