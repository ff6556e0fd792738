/*
 * Converts AddWorldCommentParams to and from any kotlinx.serialization format through the
 * library's internal generated-serializer API, which is why the visibility suppressions are
 * needed. The descriptor fixes seven element indexes: version and userId at 0 and 1, the required
 * userWorldId and content at 2 and 3, and three nullable reply fields at 4 to 6. serialize writes
 * the base fields through BaseParams, then its own fields in index order. deserialize reads
 * elements in whatever order the decoder supplies them and records each one in a seen bitmask. It
 * then checks the required bits, builds the object with its public constructor and applies the
 * base fields through readBase. The descriptor, childSerializers, serialize and deserialize must
 * all agree on the same indexes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.params

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object AddWorldCommentParamsSerializer : GeneratedSerializer<AddWorldCommentParams> {
    /**
     * The element count 7 must equal the number of addElement calls below and the number of
     * entries returned by childSerializers.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "emmo.diary.app.entity.net.params.AddWorldCommentParams",
        this,
        7
    ).apply {
        // The second argument marks an element optional, meaning it may be absent from input.
        // userWorldId and content are the only required ones here, and deserialize enforces that
        // itself with its mask check.
        addElement("version", true)
        addElement("userId", true)
        addElement("userWorldId", false)
        addElement("content", false)
        addElement("replyCommentId", true)
        addElement("replyUserId", true)
        addElement("replyUserName", true)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return EMPTY_SERIALIZER_ARRAY
    }

    /**
     * Entries are positional and match the descriptor indexes. The last three are nullable because
     * the reply fields may be null.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer,
            StringSerializer,
            StringSerializer,
            StringSerializer,
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer.nullable,
        )
    }

    override fun serialize(encoder: Encoder, value: AddWorldCommentParams) {
        val desc = descriptor
        val composite = encoder.beginStructure(desc)
        // In the descriptor the base fields occupy indexes 0 and 1, so the own fields are written
        // starting from index 2.
        BaseParams.writeSelf(value, composite, desc)
        composite.encodeStringElement(desc, 2, value.userWorldId)
        composite.encodeStringElement(desc, 3, value.content)
        // Optional fields are written when defaults are encoded or when they are set
        if (composite.shouldEncodeElementDefault(desc, 4) || value.replyCommentId != null) {
            composite.encodeNullableSerializableElement(desc, 4, StringSerializer, value.replyCommentId)
        }
        // A reply field that is null is left out entirely unless the format asks for defaults. In
        // that case the null is written explicitly.
        if (composite.shouldEncodeElementDefault(desc, 5) || value.replyUserId != null) {
            composite.encodeNullableSerializableElement(desc, 5, StringSerializer, value.replyUserId)
        }
        if (composite.shouldEncodeElementDefault(desc, 6) || value.replyUserName != null) {
            composite.encodeNullableSerializableElement(desc, 6, StringSerializer, value.replyUserName)
        }
        composite.endStructure(desc)
    }

    override fun deserialize(decoder: Decoder): AddWorldCommentParams {
        val desc = descriptor
        val composite = decoder.beginStructure(desc)
        // Bit i is set when element i has been read. For example, userWorldId sets 0b100. The mask
        // drives the required-field check and is also passed to readBase for the base fields.
        var seen1 = 0
        var version: String? = null
        var userId: String? = null
        var userWorldId: String? = null
        var content: String? = null
        var replyCommentId: String? = null
        var replyUserId: String? = null
        var replyUserName: String? = null
        var done = true
        // The loop ends only when decodeElementIndex reports that no elements remain (-1). If a
        // key appears twice, the later value overwrites the earlier one.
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
                    userWorldId = composite.decodeStringElement(desc, 2)
                    seen1 = seen1 or 0b100
                }

                3 -> {
                    content = composite.decodeStringElement(desc, 3)
                    seen1 = seen1 or 0b1000
                }

                4 -> {
                    replyCommentId =
                        composite.decodeNullableSerializableElement(desc, 4, StringSerializer, replyCommentId)
                    seen1 = seen1 or 0b10000
                }

                5 -> {
                    replyUserId =
                        composite.decodeNullableSerializableElement(desc, 5, StringSerializer, replyUserId)
                    seen1 = seen1 or 0b100000
                }

                6 -> {
                    replyUserName =
                        composite.decodeNullableSerializableElement(desc, 6, StringSerializer, replyUserName)
                    seen1 = seen1 or 0b1000000
                }

                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
            }
        }
        composite.endStructure(desc)
        // 0b1100 covers bits 2 and 3, userWorldId and content. For example, input with only
        // userWorldId gives seen1 = 0b100, and 0b100 and 0b1100 is 0b100, which is not 0b1100, so
        // it throws. Missing base or reply fields are allowed.
        if ((seen1 and 0b1100) != 0b1100) kotlinx.serialization.internal.throwMissingFieldException(seen1, 0b1100, desc)
        // The public constructor takes only own fields, so version and userId are applied
        // afterwards by readBase using the same seen mask.
        return AddWorldCommentParams(
            userWorldId!!,
            content!!,
            replyCommentId,
            replyUserId,
            replyUserName,
        ).readBase(seen1, version, userId)
    }
}
