/*
 * Serializer for PhoneBindParams. version and userId, at indices 0 and 1, come from BaseParams and
 * are optional, while phoneNumber and verificationCode, at 2 and 3, are required. serialize writes
 * the base pair through BaseParams.writeSelf before the two own fields. deserialize collects
 * elements in any order, checks each required field on its own, and passes the mask with the base
 * values to readBase.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.params

import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object PhoneBindParamsSerializer : GeneratedSerializer<PhoneBindParams>{
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.params.PhoneBindParams",this,4).apply{
        addElement("version",true)
        addElement("userId",true)
        addElement("phoneNumber",false)
        addElement("verificationCode",false)
    }

    /**
     * One StringSerializer per element, matching the four descriptor entries.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(StringSerializer, StringSerializer, StringSerializer, StringSerializer)
    }

    override fun deserialize(decoder: Decoder): PhoneBindParams {
        @Suppress("DEPRECATION")
        val structure = decoder.beginStructure(descriptor)
        var isEnd = false
        // The required fields are checked for null below rather than through this mask, which goes
        // on to readBase.
        var bitMask = 0
        var version: String? = null
        var userId: String? = null
        var phoneNumber: String? = null
        var verificationCode: String? = null
        while (!isEnd){
            when(val index = structure.decodeElementIndex(descriptor)){
                CompositeDecoder.DECODE_DONE -> isEnd = true
                0 -> {
                    version = structure.decodeStringElement(descriptor, index)
                    bitMask = bitMask or 0x1
                }
                1 -> {
                    userId = structure.decodeStringElement(descriptor, index)
                    bitMask = bitMask or 0x2
                }
                2 -> {
                    phoneNumber = structure.decodeStringElement(descriptor, index)
                    bitMask = bitMask or 0x4
                }
                3 -> {
                    verificationCode = structure.decodeStringElement(descriptor, index)
                    bitMask = bitMask or 0x8
                }
                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
            }
        }
        structure.endStructure(descriptor)
        // phoneNumber is checked first, so when both are missing the MissingFieldException names
        // only phoneNumber; a field sent twice keeps its last value.
        return PhoneBindParams(phoneNumber ?: throw kotlinx.serialization.MissingFieldException("phoneNumber"), verificationCode ?: throw kotlinx.serialization.MissingFieldException("verificationCode")).readBase(bitMask, version, userId)
    }

    override fun serialize(encoder: Encoder, value: PhoneBindParams) {
        @Suppress("DEPRECATION")
        val structure = encoder.beginStructure(descriptor)
        // Called before the own fields so elements come out in index order 0 to 3.
        BaseParams.writeSelf(value, structure, descriptor)
        structure.encodeStringElement(descriptor, 2, value.phoneNumber)
        structure.encodeStringElement(descriptor, 3, value.verificationCode)
        structure.endStructure(descriptor)
    }

    /**
     * No type parameters, so the shared empty array is returned.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
    }
}
