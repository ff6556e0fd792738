/*
 * Converts DiaryLikeOrCancelParams through the internal generated-serializer API, using four
 * string elements: optional version and userId at 0 and 1, and required serverId and like at 2 and
 * 3. serialize writes the base fields through BaseParams, then the two own strings. deserialize
 * gathers the values and a seen bitmask, then passes everything to the class's seen-mask
 * constructor. Unlike the readBase path used elsewhere, that constructor does both the
 * required-field check and the base initialisation itself.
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

object DiaryLikeOrCancelParamsSerializer : GeneratedSerializer<DiaryLikeOrCancelParams> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "emmo.diary.app.entity.net.params.DiaryLikeOrCancelParams",
        this,
        4
    ).apply {
        addElement("version", true)
        addElement("userId", true)
        addElement("serverId", false)
        addElement("like", false)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return EMPTY_SERIALIZER_ARRAY
    }

    /**
     * There is one string serializer per descriptor index, in the same order.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer,
            StringSerializer,
            StringSerializer,
            StringSerializer,
        )
    }

    override fun serialize(encoder: Encoder, value: DiaryLikeOrCancelParams) {
        val desc = descriptor
        val composite = encoder.beginStructure(desc)
        BaseParams.writeSelf(value, composite, desc)
        composite.encodeStringElement(desc, 2, value.serverId)
        composite.encodeStringElement(desc, 3, value.like)
        composite.endStructure(desc)
    }

    override fun deserialize(decoder: Decoder): DiaryLikeOrCancelParams {
        val desc = descriptor
        val composite = decoder.beginStructure(desc)
        // Bit i marks element i as read, matching the descriptor indexes. The mask is later
        // checked by the DiaryLikeOrCancelParams constructor.
        var seen1 = 0
        var version: String? = null
        var userId: String? = null
        var serverId: String? = null
        var like: String? = null
        var done = true
        // Elements may arrive in any order. The loop runs until the decoder returns -1.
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
                    serverId = composite.decodeStringElement(desc, 2)
                    seen1 = seen1 or 0b100
                }

                3 -> {
                    like = composite.decodeStringElement(desc, 3)
                    seen1 = seen1 or 0b1000
                }

                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
            }
        }
        // No missing-field check is done here. The seen-mask constructor below throws when bit 2
        // or bit 3 is clear, before any !! runs.
        composite.endStructure(desc)
        // Base fields go to BaseParams through the constructor's super call rather than through
        // readBase.
        return DiaryLikeOrCancelParams(
            seen1,
            version,
            userId,
            serverId,
            like,
        )
    }
}
