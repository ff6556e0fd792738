/*
 * Converts PalConfigAnswer, a question and its answer, to and from a two-element structure with
 * question at index 0 and answer at index 1. Both elements are required and both are plain
 * non-null strings. No base fields are involved, so the whole object is handled in this file.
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
object PalConfigAnswerSerializer : GeneratedSerializer<PalConfigAnswer> {
    /**
     * Both elements use the optional flag false, so a format treats a missing key as an error
     * rather than filling in a default.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.params.PalConfigAnswer", this, 2).apply {
        addElement("question", false)
        addElement("answer", false)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer()
    )

    /**
     * Writes question and then answer, unconditionally; the indices here must match the order of
     * the addElement calls.
     */
    override fun serialize(encoder: Encoder, value: PalConfigAnswer) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.question)
        output.encodeStringElement(descriptor, 1, value.answer)
        output.endStructure(descriptor)
    }

    /**
     * Sets bit 1 for question and bit 2 for answer as each arrives. A repeated key is decoded
     * again and the last value wins, and any index other than 0, 1 or the -1 end marker throws.
     */
    override fun deserialize(decoder: Decoder): PalConfigAnswer {
        val input = decoder.beginStructure(descriptor)
        // Bit mask of the elements that were read
        var seen1 = 0
        var question: String? = null
        var answer: String? = null
        loop@ while (true) {
            when (val index = input.decodeElementIndex(descriptor)) {
                -1 -> break@loop
                0 -> {
                    question = input.decodeStringElement(descriptor, 0)
                    seen1 = seen1 or 1
                }
                1 -> {
                    answer = input.decodeStringElement(descriptor, 1)
                    seen1 = seen1 or 2
                }
                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
            }
        }
        input.endStructure(descriptor)
        // seen1 is 3 when both fields were read, and 1 or 2 when one is missing. The missing
        // field is reported as a missing-field exception.
        if (3 != (3 and seen1)) throwMissingFieldException(seen1, 3, descriptor)
        // Past the mask check, both locals hold strings from decodeStringElement, so the !!
        // operators do not throw.
        return PalConfigAnswer(
            question!!,
            answer!!
        )
    }
}
