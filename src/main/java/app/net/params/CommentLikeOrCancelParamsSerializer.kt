/*
 * Converts CommentLikeOrCancelParams to and from a four-element structure whose indices 0 to 3 are
 * version, userId, commentId and like. serialize lets BaseParams.writeSelf write into the open
 * structure first, then writes commentId and like itself. deserialize takes elements in whatever
 * order the decoder yields them and records each one in a bitmask. It rejects input that lacks
 * either required element, then builds the object and passes the mask with version and userId to
 * readBase. The descriptor, childSerializers and both methods must agree on every index.
 */
package app.net.params

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

/** Auto-generated style serializer for [CommentLikeOrCancelParams]. */
@OptIn(InternalSerializationApi::class)
object CommentLikeOrCancelParamsSerializer : GeneratedSerializer<CommentLikeOrCancelParams> {
    /**
     * Only commentId and like are marked required; version and userId may be absent from input.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("emmo.diary.app.entity.net.params.CommentLikeOrCancelParams") {
        element<String>("version", isOptional = true)
        element<String>("userId", isOptional = true)
        element<String>("commentId", isOptional = false)
        element<String>("like", isOptional = false)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    /**
     * Gives one serializer per element in descriptor index order, all four String, so index 2 here
     * must stay commentId's serializer.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer(), String.serializer(), String.serializer(), String.serializer())

    override fun serialize(encoder: Encoder, value: CommentLikeOrCancelParams) {
        val structure = encoder.beginStructure(descriptor)
        // Gets the same structure and descriptor and runs before indices 2 and 3 are written, so
        // the inherited fields land in this same object.
        BaseParams.writeSelf(value, structure, descriptor)
        structure.encodeStringElement(descriptor, 2, value.commentId)
        structure.encodeStringElement(descriptor, 3, value.like)
        structure.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): CommentLikeOrCancelParams {
        val structure = decoder.beginStructure(descriptor)
        // Bit n is set when element n is read, so commentId sets 0x4 and like sets 0x8; a repeated
        // key overwrites the value and leaves its bit set.
        var seen1 = 0
        var version: String? = null
        var userId: String? = null
        var commentId: String? = null
        var like: String? = null
        var decodeDone = false
        while (!decodeDone) {
            val index = structure.decodeElementIndex(descriptor)
            when (index) {
                0 -> {
                    version = structure.decodeStringElement(descriptor, 0)
                    seen1 = seen1 or 0x1
                }
                1 -> {
                    userId = structure.decodeStringElement(descriptor, 1)
                    seen1 = seen1 or 0x2
                }
                2 -> {
                    commentId = structure.decodeStringElement(descriptor, 2)
                    seen1 = seen1 or 0x4
                }
                3 -> {
                    like = structure.decodeStringElement(descriptor, 3)
                    seen1 = seen1 or 0x8
                }
                CompositeDecoder.DECODE_DONE -> {
                    decodeDone = true
                }
                else -> throw SerializationException("An unknown field for index $index")
            }
        }
        // Below, 0xC selects bits 2 and 3. With only version and commentId present, seen1 is 0x5,
        // 0x5 and 0xC gives 0x4, and the missing-field exception is thrown before any !! can run.
        structure.endStructure(descriptor)
        // commentId and like are required
        if ((seen1 and 0xC) != 0xC) throwMissingFieldException(seen1, 0xC, descriptor)
        // The !! casts cannot fail after that check. version and userId stay null when absent and
        // reach readBase together with the mask.
        return CommentLikeOrCancelParams(
            commentId = commentId!!,
            like = like!!,
        ).readBase(seen1, version, userId)
    }
}
