/*
 * Converts LogoutParams through the internal generated-serializer API, using three string
 * elements: optional version and userId at 0 and 1, and required loginStatus at 2. serialize
 * writes the base fields through BaseParams, then loginStatus. deserialize collects the values and
 * a seen bitmask, rejects input without loginStatus, builds the object and applies the base fields
 * with readBase.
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

object LogoutParamsSerializer : GeneratedSerializer<LogoutParams> {
    /**
     * The count 3 must match the addElement calls and the childSerializers entries.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "emmo.diary.app.entity.net.params.LogoutParams",
        this,
        3
    ).apply {
        addElement("version", true)
        addElement("userId", true)
        addElement("loginStatus", false)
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

    override fun serialize(encoder: Encoder, value: LogoutParams) {
        val desc = descriptor
        val composite = encoder.beginStructure(desc)
        BaseParams.writeSelf(value, composite, desc)
        // loginStatus is always written because it is a required, non-optional element.
        composite.encodeStringElement(desc, 2, value.loginStatus)
        composite.endStructure(desc)
    }

    override fun deserialize(decoder: Decoder): LogoutParams {
        val desc = descriptor
        val composite = decoder.beginStructure(desc)
        // Bit 0 is version, bit 1 is userId and bit 2 is loginStatus.
        var seen1 = 0
        var version: String? = null
        var userId: String? = null
        var loginStatus: String? = null
        var done = true
        // The loop reads elements in input order until the decoder returns -1.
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
                    loginStatus = composite.decodeStringElement(desc, 2)
                    seen1 = seen1 or 0b100
                }

                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
            }
        }
        composite.endStructure(desc)
        // 0b100 is bit 2, loginStatus. For example, seen1 = 0b11 gives 0b11 and 0b100 = 0, so it
        // throws.
        if (0b100 != (0b100 and seen1)) throwMissingFieldException(seen1, 0b100, desc)
        // Uses the one-argument constructor when loginStatus is non-null and the no-argument one
        // otherwise. Either way, readBase then applies version and userId from the seen mask.
        return (if (loginStatus != null) LogoutParams(
            loginStatus,
        ) else LogoutParams()).readBase(seen1, version, userId)
    }
}
