/*
 * Handles SendPhoneParams as a structure with one required string element, phoneNumber, at index
 * 0. serialize writes just that element. deserialize loops until DECODE_DONE, sets bit 0x1 when
 * phoneNumber is read, and throws if the bit is still clear at the end. There are no base fields
 * and no defaults, so encoded output always holds exactly one element.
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

/** Auto-generated style serializer for [SendPhoneParams]. */
@OptIn(InternalSerializationApi::class)
object SendPhoneParamsSerializer : GeneratedSerializer<SendPhoneParams> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("emmo.diary.app.entity.net.params.SendPhoneParams") {
        // Only element in the descriptor; any other index the decoder reports leads to the
        // SerializationException branch below.
        element<String>("phoneNumber", isOptional = false)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer())

    override fun serialize(encoder: Encoder, value: SendPhoneParams) {
        val structure = encoder.beginStructure(descriptor)
        structure.encodeStringElement(descriptor, 0, value.phoneNumber)
        structure.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): SendPhoneParams {
        val structure = decoder.beginStructure(descriptor)
        // Only bit 0x1 is ever set, since phoneNumber is the sole element.
        var seen1 = 0
        var phoneNumber: String? = null
        var decodeDone = false
        while (!decodeDone) {
            val index = structure.decodeElementIndex(descriptor)
            when (index) {
                0 -> {
                    phoneNumber = structure.decodeStringElement(descriptor, 0)
                    seen1 = seen1 or 0x1
                }
                CompositeDecoder.DECODE_DONE -> {
                    decodeDone = true
                }
                else -> throw SerializationException("An unknown field for index $index")
            }
        }
        // Below: an empty object such as {} ends the loop with seen1 = 0, 0 and 0x1 is 0, so
        // throwMissingFieldException is raised instead of a null phoneNumber.
        structure.endStructure(descriptor)
        // phoneNumber is required
        if ((seen1 and 0x1) != 0x1) throwMissingFieldException(seen1, 0x1, descriptor)
        // The mask check guarantees phoneNumber was assigned, so the !! cast cannot throw here.
        return SendPhoneParams(
            phoneNumber = phoneNumber!!,
        )
    }
}
