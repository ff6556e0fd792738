/*
 * Serializes and deserializes BaseParams by hand, using the library's plugin-internal serializer
 * types, as a two-element structure of strings: version at index 0 and userId at index 1. Writing
 * goes through BaseParams.writeSelf, so a value equal to its default can be skipped. Reading loops
 * over element indices, records each one seen in a bit mask, and then fills any absent field with
 * the same default the class uses.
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

@OptIn(InternalSerializationApi::class)
object BaseParamsSerializer : GeneratedSerializer<BaseParams> {
    /**
     * Both elements are optional, so a payload may leave out either one. childSerializers must
     * list one entry per element in this order, because this descriptor looks up its element
     * descriptors there by index.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.params.BaseParams", this, 2).apply {
        addElement("version", isOptional = true)
  addElement("userId", isOptional = true)
    }

    override fun deserialize(decoder: Decoder): BaseParams {
        val local_descriptor = descriptor
        val decoderInput = decoder.beginStructure(local_descriptor)
        var readFieldsBitMap = 0
        var field_version: String? = null
        var field_userId: String? = null
        var exit = true
        var index = 0
        loop@ while (exit) {
            index = decoderInput.decodeElementIndex(local_descriptor)
            when (index) {
                0             -> {
                    field_version = decoderInput.decodeStringElement(local_descriptor, 0)
                    readFieldsBitMap = readFieldsBitMap or 1
                }

                1             -> {
                    field_userId = decoderInput.decodeStringElement(local_descriptor, 1)
                    readFieldsBitMap = readFieldsBitMap or 2
                }

                CompositeDecoder.DECODE_DONE -> exit = false
                else          -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
            }
        }
        decoderInput.endStructure(local_descriptor)
        // Bit 1 marks version as read and bit 2 marks userId. With an empty object the mask stays
        // 0, which gives the default version and the uid that is current at decode time.
        return BaseParams(
            version = if ((readFieldsBitMap and 1) != 0) field_version!! else "3.2.0",
            userId = if ((readFieldsBitMap and 2) == 0) AppBootstrap.getCurrentUid() else field_userId!!
        )
    }

    override fun serialize(encoder: Encoder, value: BaseParams) {
        val local_descriptor = descriptor
        val output = encoder.beginStructure(local_descriptor)
        BaseParams.writeSelf(value, output, local_descriptor)
        output.endStructure(local_descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer()
    )
}
