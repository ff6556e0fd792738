/*
 * Converts SetPalConfigParams to and from a five-element structure. Optional version and userId
 * sit at indices 0 and 1, and the required answers list, palCommentDiary and userAppellation sit
 * at 2, 3 and 4. The list serializer is not built here; it is fetched from slot 2 of the
 * companion's childSerializers array in childSerializers(), serialize and deserialize alike. That
 * slot must therefore stay non-null and stay at index 2.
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
object SetPalConfigParamsSerializer : GeneratedSerializer<SetPalConfigParams> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.params.SetPalConfigParams", this, 5).apply {
        addElement("version", true)
        addElement("userId", true)
        addElement("answers", false)
        addElement("palCommentDiary", false)
        addElement("userAppellation", false)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    /**
     * The order follows the descriptor, and the list entry comes from the companion so every use
     * shares the lazily created instance.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer(),
        SetPalConfigParams.childSerializers[2]!!.value,
        Int.serializer(),
        String.serializer()
    )

    override fun serialize(encoder: Encoder, value: SetPalConfigParams) {
        val output = encoder.beginStructure(descriptor)
        // Indices 0 and 1 are not written in this method; BaseParams.writeSelf is the only call
        // that gets the output before index 2.
        BaseParams.writeSelf(value, output, descriptor)
        output.encodeSerializableElement(descriptor, 2, SetPalConfigParams.childSerializers[2]!!.value, value.answers)
        output.encodeIntElement(descriptor, 3, value.palCommentDiary)
        output.encodeStringElement(descriptor, 4, value.userAppellation)
        output.endStructure(descriptor)
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): SetPalConfigParams {
        val input = decoder.beginStructure(descriptor)
        // Bit mask of the elements that were read
        var seen1 = 0
        var version: String? = null
        var userId: String? = null
        var answers: List<PalConfigAnswer>? = null
        // palCommentDiary is an Int with no null state, so this 0 cannot be told apart from a
        // decoded 0; only bit 8 in seen1 shows whether it was read.
        var palCommentDiary = 0
        var userAppellation: String? = null
        loop@ while (true) {
            when (val index = input.decodeElementIndex(descriptor)) {
                -1 -> break@loop
                0 -> {
                    version = input.decodeStringElement(descriptor, 0)
                    seen1 = seen1 or 1
                }
                1 -> {
                    userId = input.decodeStringElement(descriptor, 1)
                    seen1 = seen1 or 2
                }
                2 -> {
                    seen1 = seen1 or 4
                    // The cast restores the element type that the companion's KSerializer<Any>
                    // typing hides.
                    answers = input.decodeSerializableElement(descriptor, 2, SetPalConfigParams.childSerializers[2]!!.value, answers) as List<PalConfigAnswer>
                }
                3 -> {
                    seen1 = seen1 or 8
                    palCommentDiary = input.decodeIntElement(descriptor, 3)
                }
                4 -> {
                    seen1 = seen1 or 16
                    userAppellation = input.decodeStringElement(descriptor, 4)
                }
                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
            }
        }
        input.endStructure(descriptor)
        // 28 is 4 + 8 + 16, the bits of the three required elements. For example, input lacking
        // palCommentDiary gives at most 1 + 2 + 4 + 16 = 23; 28 and 23 is 20, so the missing-field
        // exception is thrown.
        if (28 != (28 and seen1)) throwMissingFieldException(seen1, 28, descriptor)
        // readBase gets seen1 so that bits 1 and 2 show whether version and userId were read.
        return SetPalConfigParams(
            answers!!,
            palCommentDiary,
            userAppellation!!
        ).readBase(seen1, version, userId)
    }
}
