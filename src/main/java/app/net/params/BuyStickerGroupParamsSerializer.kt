/*
 * Converts BuyStickerGroupParams to and from a four-string structure: the inherited version and
 * userId at indices 0 and 1, then groupId and unlockType at 2 and 3. Encoding hands the first two
 * to BaseParams.writeSelf and always writes the last two. Decoding gathers whatever elements
 * arrive, in any order, and marks each in a bit mask. It then rejects input that lacks either
 * required field and sets the base fields on the new object.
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
object BuyStickerGroupParamsSerializer : GeneratedSerializer<BuyStickerGroupParams> {
    /**
     * Index order matters: writeSelf encodes at 0 and 1, so the inherited fields must stay first.
     * The element count passed here must equal the number of addElement calls.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "emmo.diary.app.entity.net.params.BuyStickerGroupParams",
        this, 4
    ).apply {
        addElement("version", true)
        addElement("userId", true)
        addElement("groupId", isOptional = false)
        addElement("unlockType", isOptional = false)
    }

    override fun deserialize(decoder: Decoder): BuyStickerGroupParams {
        val local_descriptor = descriptor
        val decoderInput = decoder.beginStructure(local_descriptor)
        var readFieldsBitMap = 0
        var userId:String? = null
        var version: String? = null
        var index = 0
        var exit = true
        var groupId: String? = null
        var unlockType: String? = null
        // The loop runs until the decoder reports DECODE_DONE; any index outside 0 to 3 ends
        // decoding with a SerializationException.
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
                    groupId = decoderInput.decodeStringElement(local_descriptor, 2)
                    readFieldsBitMap = readFieldsBitMap or 4
                }
                3             -> {
                    unlockType = decoderInput.decodeStringElement(local_descriptor, 3)
                    readFieldsBitMap = readFieldsBitMap or 8
                }
                CompositeDecoder.DECODE_DONE -> {
                    exit = false
                }
                else          -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
            }
        }
        decoderInput.endStructure(local_descriptor)
        // 12 is bits 4 and 8, the two required fields. For example, a payload with only groupId
        // leaves the mask at 4; 4 and 12 gives 4, so the missing-field exception is thrown. With
        // all four fields the mask is 15 and the check passes.
        if (12 != (readFieldsBitMap and 12)) throwMissingFieldException(readFieldsBitMap, 12, local_descriptor)
        return BuyStickerGroupParams(groupId!!,unlockType!!).apply {
            this.version = if (((readFieldsBitMap and 1) == 0)) "3.2.0" else version!!
            this.userId = if (((readFieldsBitMap and 2) == 0)) AppBootstrap.getCurrentUid() else userId!!
        }
    }

    override fun serialize(encoder: Encoder, value: BuyStickerGroupParams) {
        val local_descriptor = descriptor
        val output = encoder.beginStructure(local_descriptor)
        BaseParams.writeSelf(value, output, local_descriptor)
        output.encodeStringElement(local_descriptor, 2, value.groupId)
        output.encodeStringElement(local_descriptor, 3, value.unlockType)
        output.endStructure(local_descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer(),
        String.serializer(),
        String.serializer()
    )
}
