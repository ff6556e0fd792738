/*
 * Converts TippingUserParams through the internal generated-serializer API: optional version and
 * userId at 0 and 1, required herUserId as a string at 2 and required amount as an Int at 3.
 * serialize writes the base fields through BaseParams, then herUserId and amount. deserialize
 * collects the values and a seen bitmask. It throws when either own field is missing, then builds
 * the object and applies the base fields with readBase.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.params

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object TippingUserParamsSerializer : GeneratedSerializer<TippingUserParams> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "emmo.diary.app.entity.net.params.TippingUserParams",
        this,
        4
    ).apply {
        addElement("version", true)
        addElement("userId", true)
        addElement("herUserId", false)
        addElement("amount", false)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return EMPTY_SERIALIZER_ARRAY
    }

    /**
     * Index 3 uses IntSerializer because amount is numeric. The entries must stay aligned with the
     * descriptor order.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer,
            StringSerializer,
            StringSerializer,
            IntSerializer,
        )
    }

    override fun serialize(encoder: Encoder, value: TippingUserParams) {
        val desc = descriptor
        val composite = encoder.beginStructure(desc)
        BaseParams.writeSelf(value, composite, desc)
        composite.encodeStringElement(desc, 2, value.herUserId)
        // amount is encoded as an int element, not a string.
        composite.encodeIntElement(desc, 3, value.amount)
        composite.endStructure(desc)
    }

    override fun deserialize(decoder: Decoder): TippingUserParams {
        val desc = descriptor
        val composite = decoder.beginStructure(desc)
        var seen1 = 0
        var version: String? = null
        var userId: String? = null
        var herUserId: String? = null
        // amount starts at 0 because an Int cannot hold null. Only bit 3 of seen1 shows whether a
        // value was actually read.
        var amount = 0
        var done = true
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
                    herUserId = composite.decodeStringElement(desc, 2)
                    seen1 = seen1 or 0b100
                }

                3 -> {
                    amount = composite.decodeIntElement(desc, 3)
                    seen1 = seen1 or 0b1000
                }

                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
            }
        }
        composite.endStructure(desc)
        // 0b1100 covers bits 2 and 3. For example, input without amount gives seen1 = 0b0111, and
        // 0b0111 and 0b1100 = 0b0100, so it throws. The exception is a plain
        // SerializationException whose message does not say which of the two fields was missing.
        if ((seen1 and 0b1100) != 0b1100) throw kotlinx.serialization.SerializationException("Missing required field herUserId or amount")
        // herUserId!! holds because bit 2 passed the check. readBase then applies version and
        // userId.
        return TippingUserParams(
            herUserId!!,
            amount,
        ).readBase(seen1, version, userId)
    }
}
