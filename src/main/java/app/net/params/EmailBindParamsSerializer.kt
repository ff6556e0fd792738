/*
 * Maps EmailBindParams to a structure of version, userId, email and verificationCode at indices 0
 * to 3, and back. Encoding delegates the first part to BaseParams.writeSelf on the shared
 * structure, then writes the two email fields. Decoding loops until DECODE_DONE, filling nullable
 * locals and setting one bit per element seen. It checks that both email fields arrived, then
 * builds the object and hands the mask, version and userId to readBase. Reordering descriptor
 * elements would break the hard-coded indices in both methods.
 */
package app.net.params

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

/** Auto-generated style serializer for [EmailBindParams]. */
@OptIn(InternalSerializationApi::class)
object EmailBindParamsSerializer : GeneratedSerializer<EmailBindParams> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("emmo.diary.app.entity.net.params.EmailBindParams") {
        element<String>("version", isOptional = true)
        element<String>("userId", isOptional = true)
        element<String>("email", isOptional = false)
        // Index 3: email is index 2 and verificationCode index 3, and both are required, matching
        // the 0xC mask used in deserialize.
        element<String>("verificationCode", isOptional = false)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer(), String.serializer(), String.serializer(), String.serializer())

    override fun serialize(encoder: Encoder, value: EmailBindParams) {
        val structure = encoder.beginStructure(descriptor)
        // Writing the inherited part first keeps element writes in index order when the fields
        // written below are 2 and 3.
        BaseParams.writeSelf(value, structure, descriptor)
        structure.encodeStringElement(descriptor, 2, value.email)
        structure.encodeStringElement(descriptor, 3, value.verificationCode)
        structure.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): EmailBindParams {
        val structure = decoder.beginStructure(descriptor)
        var seen1 = 0
        var version: String? = null
        var userId: String? = null
        var email: String? = null
        var verificationCode: String? = null
        var decodeDone = false
        while (!decodeDone) {
            // Any index other than 0 to 3 or DECODE_DONE ends decoding with a
            // SerializationException instead of being skipped.
            val index = structure.decodeElementIndex(descriptor)
            when (index) {
                0 -> {
                    version = structure.decodeStringElement(descriptor, 0)
                    seen1 = seen1 or 0x1
                }
                1 -> {
                    userId = structure.decodeStringElement(descriptor, 1)
                    seen1 = seen1 or 0x2
                }
                2 -> {
                    email = structure.decodeStringElement(descriptor, 2)
                    seen1 = seen1 or 0x4
                }
                3 -> {
                    verificationCode = structure.decodeStringElement(descriptor, 3)
                    seen1 = seen1 or 0x8
                }
                CompositeDecoder.DECODE_DONE -> {
                    decodeDone = true
                }
                else -> throw SerializationException("An unknown field for index $index")
            }
        }
        // Below, with email read but no verificationCode, seen1 holds 0x4. 0x4 and 0xC is 0x4, not
        // 0xC, so throwMissingFieldException reports the absent element from the mask and
        // descriptor.
        structure.endStructure(descriptor)
        // email and verificationCode are required
        if ((seen1 and 0xC) != 0xC) throwMissingFieldException(seen1, 0xC, descriptor)
        // Both strings are proven non-null by the mask check. readBase receives seen1 so it can
        // tell whether version and userId were actually present.
        return EmailBindParams(
            email = email!!,
            verificationCode = verificationCode!!,
        ).readBase(seen1, version, userId)
    }
}
