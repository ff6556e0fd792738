/*
 * Converts DiaryCommentLikeOrCancelParams to and from a five-element structure: optional version
 * and userId at indices 0 and 1, then required serverId, commentId and like at indices 2 to 4.
 * Decoding reads elements in whatever order the decoder yields them and sets bit 1 shl index for
 * each one. It then hands the bitmask to the class's bitmask constructor, which rejects any
 * missing required element. Encoding lets BaseParams.writeSelf emit the base part first and then
 * writes the three required strings.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.net.params

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object DiaryCommentLikeOrCancelParamsSerializer :
    GeneratedSerializer<DiaryCommentLikeOrCancelParams> {

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "emmo.diary.app.entity.net.params.DiaryCommentLikeOrCancelParams",
        this,
        5
    ).apply {
        addElement("version", true)
        addElement("userId", true)
        addElement("serverId", false)
        addElement("commentId", false)
        addElement("like", false)
    }

    /**
     * There is one serializer per descriptor element, in index order; all five are plain,
     * non-nullable strings.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer,
            StringSerializer,
            StringSerializer,
            StringSerializer,
            StringSerializer,
        )
    }

    override fun deserialize(decoder: Decoder): DiaryCommentLikeOrCancelParams {
        val descriptor = descriptor
        val input = decoder.beginStructure(descriptor)

        var bitmask = 0
        var version: String? = null
        var userId: String? = null
        var serverId: String? = null
        var commentId: String? = null
        var like: String? = null

        // The loop runs until the decoder reports DECODE_DONE. A repeated element overwrites the
        // earlier value and leaves its bit set, and an index outside 0 to 4 ends decoding with a
        // SerializationException.
        while (true) {
            when(val _elementIndex = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break

                0 -> {
                    version = input.decodeStringElement(descriptor, 0)
                    bitmask = bitmask or 1
                }

                1 -> {
                    userId = input.decodeStringElement(descriptor, 1)
                    bitmask = bitmask or 2
                }

                2 -> {
                    serverId = input.decodeStringElement(descriptor, 2)
                    bitmask = bitmask or 4
                }

                3 -> {
                    commentId = input.decodeStringElement(descriptor, 3)
                    bitmask = bitmask or 8
                }

                4 -> {
                    like = input.decodeStringElement(descriptor, 4)
                    bitmask = bitmask or 16
                }

                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (_elementIndex))
            }
        }

        // endStructure runs after the loop and before the object is built. The required-field
        // check happens afterwards in the constructor: for example, input with only serverId and
        // commentId gives bitmask 12, which does not match 28, so it throws.
        input.endStructure(descriptor)
        return DiaryCommentLikeOrCancelParams(
            __bitmask = bitmask,
            version = version,
            userId = userId,
            serverId = serverId,
            commentId = commentId,
            like = like,
        )
    }

    override fun serialize(encoder: Encoder, value: DiaryCommentLikeOrCancelParams) {
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)

        // writeSelf gets the same output and descriptor, so this serializer only writes indices 2
        // to 4. It writes them every time, because none of them has a default.
        BaseParams.writeSelf(value, output, descriptor)
        output.encodeStringElement(descriptor, 2, value.serverId)
        output.encodeStringElement(descriptor, 3, value.commentId)
        output.encodeStringElement(descriptor, 4, value.like)
        output.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}
