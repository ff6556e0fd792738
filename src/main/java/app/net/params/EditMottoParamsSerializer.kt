/*
 * Hand-written serializer for EditMottoParams, laid out as version, userId and personalSignature
 * at indices 0, 1 and 2, all strings. serialize lets BaseParams.writeSelf decide whether the two
 * base fields appear, then always writes the signature. deserialize reads elements in whatever
 * order the decoder yields them and records each in a bit mask. After the structure ends, it
 * requires the signature before it builds the object and fills in the base fields.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.params

import app.AppBootstrap
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object EditMottoParamsSerializer : GeneratedSerializer<EditMottoParams> {
    /**
     * Only personalSignature is declared required; the base fields are optional, matching the
     * defaults deserialize falls back to.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.params.EditMottoParams", this, 3).apply {
        addElement("version", true)
 addElement("userId", true)
        addElement("personalSignature", false)
    }

    override fun serialize(encoder: Encoder, value: EditMottoParams) {
        val local_descriptor = descriptor
        val output = encoder.beginStructure(local_descriptor)
        BaseParams.writeSelf(value,output,local_descriptor)
        output.encodeStringElement(local_descriptor, 2, value.personalSignature)
        output.endStructure(local_descriptor)
    }

    override fun deserialize(decoder: Decoder): EditMottoParams {
        val local_descriptor = descriptor
        val decoderInput = decoder.beginStructure(local_descriptor)
        var readFieldsBitMap = 0
        var userId:String? = null
        var versionId:String? = null
        // Holds personalSignature; it is read as non-null only after bit 4 is confirmed below.
        var aFld:String? = null
        var index = 0
        var exit = true
        loop@ while (exit) {
            index = decoderInput.decodeElementIndex(local_descriptor)
            loop@ when (index) {
                0             -> {
                    versionId = decoderInput.decodeStringElement(local_descriptor, 0)
                    readFieldsBitMap = readFieldsBitMap or 1
                }
                1             -> {
                    userId = decoderInput.decodeStringElement(local_descriptor, 1)
                    readFieldsBitMap = readFieldsBitMap or 2
                }
                2             -> {
                    aFld = decoderInput.decodeStringElement(local_descriptor, 2)
                    readFieldsBitMap = readFieldsBitMap or 4
                }
                CompositeDecoder.DECODE_DONE -> {
                    exit = false
                }
                else          -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
            }
        }
        decoderInput.endStructure(local_descriptor)
        // Bit 4 marks the signature. If it never arrived, the mask fails the check (for example 3,
        // when only version and userId came), and the missing-field exception names the absent
        // element.
        if (4 != (readFieldsBitMap and 4)) throwMissingFieldException(readFieldsBitMap, 4, local_descriptor)
        // The constructor first applies BaseParams' own defaults; the apply block then overwrites
        // both base fields, either with the decoded strings or with the same defaults again.
        return EditMottoParams(aFld!!).apply {
            version = if (((readFieldsBitMap and 1) == 0)) "3.2.0" else versionId!!
            this.userId = if (((readFieldsBitMap and 2) == 0)) AppBootstrap.getCurrentUid() else userId!!
        }
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer(), String.serializer())
}
