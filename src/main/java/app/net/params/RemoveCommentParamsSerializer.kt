/*
 * Converts RemoveCommentParams through the internal generated-serializer API, using three string
 * elements: optional version and userId, then required commentId at index 2. serialize writes the
 * base fields through BaseParams, then commentId. deserialize gathers the values and a seen
 * bitmask in input order. It requires commentId, builds the object with its public constructor and
 * then applies the base fields via readBase.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.params

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object RemoveCommentParamsSerializer : GeneratedSerializer<RemoveCommentParams> {
    /**
     * The count 3 must match the addElement calls and the childSerializers array.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "emmo.diary.app.entity.net.params.RemoveCommentParams",
        this,
        3
    ).apply {
        addElement("version", true)
        addElement("userId", true)
        addElement("commentId", false)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return EMPTY_SERIALIZER_ARRAY
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer,
            StringSerializer,
            StringSerializer,
        )
    }

    override fun serialize(encoder: Encoder, value: RemoveCommentParams) {
        val desc = descriptor
        val composite = encoder.beginStructure(desc)
        BaseParams.writeSelf(value, composite, desc)
        // commentId goes at index 2, right after the base fields at 0 and 1.
        composite.encodeStringElement(desc, 2, value.commentId)
        composite.endStructure(desc)
    }

    override fun deserialize(decoder: Decoder): RemoveCommentParams {
        val desc = descriptor
        val composite = decoder.beginStructure(desc)
        // Bit i marks element i as read. Only bit 2 is required later.
        var seen1 = 0
        var version: String? = null
        var userId: String? = null
        var commentId: String? = null
        var done = true
        // The loop runs until the decoder returns -1. A duplicated key keeps its last value.
        while (done) {
            when (val index = composite.decodeElementIndex(desc)) {
                -1 -> done = false
                0 -> {
                    version = composite.decodeStringElement(desc, 0)
                    seen1 = seen1 or 0b1
                }

                1 -> {
                    userId = composite.decodeStringElement(desc, 1)
                    seen1 = seen1 or 0b10
                }

                2 -> {
                    commentId = composite.decodeStringElement(desc, 2)
                    seen1 = seen1 or 0b100
                }

                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
            }
        }
        composite.endStructure(desc)
        // 0b100 is bit 2, commentId. For example, seen1 = 0b11 gives 0b11 and 0b100 = 0, so it
        // throws.
        if ((seen1 and 0b100) != 0b100) kotlinx.serialization.internal.throwMissingFieldException(seen1, 0b100, desc)
        // commentId!! cannot fail here, because bit 2 is set only after a decoded non-null String
        // was assigned.
        return RemoveCommentParams(
            commentId!!,
        ).readBase(seen1, version, userId)
    }
}
