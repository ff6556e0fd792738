/*
 * Reads and writes SellCosmeticParams as four strings: version and userId at 0 and 1, then
 * cosmeticId and count at 2 and 3, with count also carried as a String. Encoding passes the base
 * pair through BaseParams.writeSelf and then always writes the two sale fields. Decoding loops
 * over incoming indices, tracks each in a bit mask and demands both sale fields. Only then does it
 * construct the object and resolve the base fields.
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

/**
 * 出售当前用户的装饰
 */
@OptIn(InternalSerializationApi::class)
object SellCosmeticParamsSerializer : GeneratedSerializer<SellCosmeticParams> {
    /**
     * cosmeticId and count are required. writeSelf assumes version and userId sit at 0 and 1, so
     * any new element must be appended after them.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.params.SellCosmeticParams", this, 4).apply {
        addElement("version", true)
        addElement("userId", true)
        addElement("cosmeticId", isOptional = false)
        addElement("count", isOptional = false)
    }



    override fun deserialize(decoder: Decoder): SellCosmeticParams {
        val local_descriptor = descriptor
        val decoderInput = decoder.beginStructure(local_descriptor)
        var readFieldsBitMap = 0
        var userId:String? = null
        var version: String? = null
        var index = 0
        var exit = true
        var cosmeticId: String? = null
        var count: String? = null
        // Order in the input does not matter: each branch stores its string and sets its own bit,
        // and DECODE_DONE stops the loop.
        loop@ while (exit) {
            index = decoderInput.decodeElementIndex(local_descriptor)
            loop@ when (index) {
                0             -> {
                    version = decoderInput.decodeStringElement(local_descriptor, 0)
                    readFieldsBitMap = readFieldsBitMap or 1
                }
                1             -> {
                    userId = decoderInput.decodeStringElement(local_descriptor, 1)
                    readFieldsBitMap = readFieldsBitMap or 2
                }
                2             -> {
                    cosmeticId = decoderInput.decodeStringElement(local_descriptor, 2)
                    readFieldsBitMap = readFieldsBitMap or 4
                }
                3             -> {
                    count = decoderInput.decodeStringElement(local_descriptor, 3)
                    readFieldsBitMap = readFieldsBitMap or 8
                }
                CompositeDecoder.DECODE_DONE -> {
                    exit = false
                }
                else          -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
            }
        }
        decoderInput.endStructure(local_descriptor)
        // Mask 12 covers bits 4 and 8. With every field but count the mask is 7, and 7 and 12 is
        // 4, so the exception is thrown.
        if (12 != (readFieldsBitMap and 12)) throwMissingFieldException(readFieldsBitMap, 12, local_descriptor)
        // The !! calls hold because both bits were just confirmed; the base fields are then
        // overwritten with decoded values or defaults.
        return SellCosmeticParams(cosmeticId!!,count!!).apply {
            this.version = if ((readFieldsBitMap and 1) == 0) "3.2.0" else version!!
            this.userId = if ((readFieldsBitMap and 2) == 0) AppBootstrap.getCurrentUid() else userId!!
        }
    }

    override fun serialize(encoder: Encoder, value: SellCosmeticParams) {
        val local_descriptor = descriptor
        val output = encoder.beginStructure(local_descriptor)
        BaseParams.writeSelf(value,output,local_descriptor)
        output.encodeStringElement(local_descriptor, 2, value.cosmeticId)
        output.encodeStringElement(local_descriptor, 3, value.count)
        output.endStructure(local_descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer(),
        String.serializer(),
        String.serializer()
    )
}
