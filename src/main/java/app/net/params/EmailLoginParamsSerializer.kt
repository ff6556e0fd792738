/*
 * Converts EmailLoginParams to and from a two-element structure, with email at index 0 and
 * verificationCode at index 1. No version or userId elements exist in this descriptor, so nothing
 * beyond those two strings is written or read, and deserialize rejects input that lacks either
 * one.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.params

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object EmailLoginParamsSerializer : GeneratedSerializer<EmailLoginParams> {
    /**
     * Both elements are added with the optional flag false, so each must be present in the input.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.params.EmailLoginParams", this, 2).apply {
        addElement("email", false)
        addElement("verificationCode", false)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer()
    )

    /**
     * Both strings are written unconditionally, in index order.
     */
    override fun serialize(encoder: Encoder, value: EmailLoginParams) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.email)
        output.encodeStringElement(descriptor, 1, value.verificationCode)
        output.endStructure(descriptor)
    }

    /**
     * Each string element sets its bit in seen1, 1 for email and 2 for verificationCode. A
     * repeated key overwrites the earlier value, and an unknown index throws.
     */
    override fun deserialize(decoder: Decoder): EmailLoginParams {
        val input = decoder.beginStructure(descriptor)
        // Bit mask of the elements that were read
        var seen1 = 0
        var email: String? = null
        var verificationCode: String? = null
        loop@ while (true) {
            when (val index = input.decodeElementIndex(descriptor)) {
                -1 -> break@loop
                0 -> {
                    email = input.decodeStringElement(descriptor, 0)
                    seen1 = seen1 or 1
                }
                1 -> {
                    verificationCode = input.decodeStringElement(descriptor, 1)
                    seen1 = seen1 or 2
                }
                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
            }
        }
        input.endStructure(descriptor)
        // seen1 is 3 with both fields, otherwise 1 or 2. A missing field is reported as a
        // missing-field serialization error.
        if (seen1 != 3) throwMissingFieldException(seen1, 3, descriptor)
        // The check above ensures both bits are set, and decodeStringElement returns non-null
        // strings, so neither !! can throw here.
        return EmailLoginParams(
            email!!,
            verificationCode!!
        )
    }
}
