/*
 * Reads and writes EmjCommentResult as a structure with a single optional commentList element. On
 * output, a commentList equal to a fresh CommentListWrapper() is skipped unless defaults are
 * requested. On input, an absent key yields a fresh CommentListWrapper(), so that value
 * round-trips as an omitted key.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.result

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object EmjCommentResultSerializer : GeneratedSerializer<EmjCommentResult> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.result.EmjCommentResult", EmjCommentResultSerializer, 1).apply {
        addElement("commentList", isOptional = true)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(CommentListWrapperSerializer)

    override fun serialize(
        encoder: Encoder,
        value: EmjCommentResult,
    ) {
        val descriptor: SerialDescriptor = descriptor
        val output: CompositeEncoder = encoder.beginStructure(descriptor)
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.commentList != CommentListWrapper()) {
            output.encodeSerializableElement(descriptor, 0, CommentListWrapperSerializer, value.commentList)
        }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): EmjCommentResult {
        val descriptor: SerialDescriptor = descriptor
        val output: CompositeDecoder = decoder.beginStructure(descriptor)
        var commentList: CommentListWrapper? = null
        var seen = 0

        while (true) {
            val index: Int = output.decodeElementIndex(descriptor)
            if (index == -1) {
                break
            }

            // Index 0 is the only element, so any other index the decoder reports throws
            // SerializationException.
            if (index != 0) {
                throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
            }

            commentList = output.decodeSerializableElement(descriptor, 0, CommentListWrapperSerializer, commentList) as CommentListWrapper
            // With only one field, seen is simply set to 1 rather than or-ing in a bit.
            seen = 1
        }

        output.endStructure(descriptor)
        val result = EmjCommentResult()
        // seen == 0 means commentList was never read and is still null, so it must not reach the
        // !! below.
        if (seen == 0) {
            result.commentList = CommentListWrapper()
            return result
        }
        // Reaching here means the loop read index 0 at least once, and that read assigned
        // commentList.
        result.commentList = commentList!!
        return result
    }
}
