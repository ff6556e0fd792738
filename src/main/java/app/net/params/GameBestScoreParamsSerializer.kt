/*
 * Serializes GameBestScoreParams as a structure with one required string element, gameCode. Unlike
 * most params serializers here, it neither calls BaseParams.writeSelf nor declares version or
 * userId, so only gameCode is written and read back.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.params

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
object GameBestScoreParamsSerializer : GeneratedSerializer<GameBestScoreParams> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.params.GameBestScoreParams", this, 1).apply {
        addElement("gameCode", false)
    }

    override fun deserialize(decoder: Decoder): GameBestScoreParams {
        val local_descriptor = descriptor
        val decoderInput = decoder.beginStructure(local_descriptor)
        var readFieldsBitMap = 0
        // Receives the gameCode element; it stays null unless index 0 is decoded.
        var field_isLink: String? = null
        var index = 0
        var exit = true
        // Elements arrive by index until DECODE_DONE. Only index 0 is known, so any other index
        // throws a SerializationException.
        loop@ while (exit) {
            index = decoderInput.decodeElementIndex(local_descriptor)
            when (index) {
                0             -> {
                    field_isLink = decoderInput.decodeStringElement(local_descriptor, 0)
                    readFieldsBitMap = readFieldsBitMap or 1
                }
                CompositeDecoder.DECODE_DONE -> exit = false
                else          -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
            }
        }
        decoderInput.endStructure(local_descriptor)
        // Bit 1 is the only required field. An empty object leaves the mask at 0, so the
        // missing-field exception is thrown before the !! below could fail.
        if (1 != (readFieldsBitMap and 1)) throwMissingFieldException(readFieldsBitMap, 1, local_descriptor)
        return GameBestScoreParams(
            gameCode = field_isLink!!
        )
    }

    override fun serialize(encoder: Encoder, value: GameBestScoreParams) {
        val local_descriptor = descriptor
        val output = encoder.beginStructure(local_descriptor)
        output.encodeStringElement(local_descriptor, 0, value.gameCode)
        output.endStructure(local_descriptor)
    }

    /**
     * One entry, matching the single element the descriptor declares.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer()
    )
}
