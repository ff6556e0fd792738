/*
 * Converts FlowerEditParams through the internal generated-serializer API, using eight string
 * elements: optional version and userId, then six required own fields at indexes 2 to 7. serialize
 * writes the base fields through BaseParams, then the six own strings in index order. deserialize
 * reads elements in any order and records a seen bitmask. It then rejects input missing any of the
 * six own fields, builds the object with its public constructor and applies the base fields with
 * readBase. Adding a field means updating the descriptor count, addElement, childSerializers, both
 * methods and the mask together.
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
import kotlinx.serialization.internal.throwMissingFieldException

object FlowerEditParamsSerializer : GeneratedSerializer<FlowerEditParams> {
    /**
     * The count 8 must match the eight addElement calls and the eight childSerializers entries.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "emmo.diary.app.entity.net.params.FlowerEditParams",
        this,
        8
    ).apply {
        addElement("version", true)
        addElement("userId", true)
        // Marking these elements non-optional is backed by the 252 mask check in deserialize,
        // which is what actually rejects missing input.
        addElement("id", false)
        addElement("color", false)
        addElement("flowerId", false)
        addElement("pedicelId", false)
        addElement("moodUrl", false)
        addElement("content", false)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return EMPTY_SERIALIZER_ARRAY
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer,
            StringSerializer,
            StringSerializer,
            StringSerializer,
            StringSerializer,
            StringSerializer,
            StringSerializer,
            StringSerializer,
        )
    }

    override fun serialize(encoder: Encoder, value: FlowerEditParams) {
        val desc = descriptor
        val composite = encoder.beginStructure(desc)
        // The base fields take indexes 0 and 1, so the own fields begin at index 2.
        BaseParams.writeSelf(value, composite, desc)
        composite.encodeStringElement(desc, 2, value.id)
        composite.encodeStringElement(desc, 3, value.color)
        composite.encodeStringElement(desc, 4, value.flowerId)
        composite.encodeStringElement(desc, 5, value.pedicelId)
        composite.encodeStringElement(desc, 6, value.moodUrl)
        composite.encodeStringElement(desc, 7, value.content)
        composite.endStructure(desc)
    }

    override fun deserialize(decoder: Decoder): FlowerEditParams {
        val desc = descriptor
        val composite = decoder.beginStructure(desc)
        // Bit i is set when element i is read, for bits 0 through 7.
        var seen1 = 0
        var version: String? = null
        var userId: String? = null
        var id: String? = null
        var color: String? = null
        var flowerId: String? = null
        var pedicelId: String? = null
        var moodUrl: String? = null
        var content: String? = null
        var done = true
        // The order follows the input, not the descriptor. A repeated key keeps its last value.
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
                    id = composite.decodeStringElement(desc, 2)
                    seen1 = seen1 or 0b100
                }

                3 -> {
                    color = composite.decodeStringElement(desc, 3)
                    seen1 = seen1 or 0b1000
                }

                4 -> {
                    flowerId = composite.decodeStringElement(desc, 4)
                    seen1 = seen1 or 0b10000
                }

                5 -> {
                    pedicelId = composite.decodeStringElement(desc, 5)
                    seen1 = seen1 or 0b100000
                }

                6 -> {
                    moodUrl = composite.decodeStringElement(desc, 6)
                    seen1 = seen1 or 0b1000000
                }

                7 -> {
                    content = composite.decodeStringElement(desc, 7)
                    seen1 = seen1 or 0b10000000
                }

                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
            }
        }
        composite.endStructure(desc)
        // 252 is binary 11111100, bits 2 through 7, the six own fields. For example, input missing
        // content has bit 7 clear, so seen1 is at most 127, and 127 and 252 = 124, which is not
        // 252, so it throws. The base bits 0 and 1 are not required.
        if (252 != (252 and seen1)) {
            throwMissingFieldException(seen1, 252, desc)
        }
        // Each !! holds once the mask check passes, because a set bit means that field was
        // assigned a decoded non-null String.
        return FlowerEditParams(
            id!!,
            color!!,
            flowerId!!,
            pedicelId!!,
            moodUrl!!,
            content!!,
        ).readBase(seen1, version, userId)
    }
}
