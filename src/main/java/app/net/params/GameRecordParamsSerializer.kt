/*
 * Encodes and decodes GameRecordParams as a two-element structure: gameCode as a string at index 0
 * and score as a long at index 1. Unlike the params serializers that call BaseParams, it writes
 * only these two fields. Decoding sets bit 0x1 or 0x2 as each element arrives and throws if either
 * is missing.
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

/** Auto-generated style serializer for [GameRecordParams]. */
@OptIn(InternalSerializationApi::class)
object GameRecordParamsSerializer : GeneratedSerializer<GameRecordParams> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("emmo.diary.app.entity.net.params.GameRecordParams") {
        element<String>("gameCode", isOptional = false)
        // score is a Long element, so childSerializers must list Long.serializer() second to
        // match.
        element<Long>("score", isOptional = false)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer(), Long.serializer())

    override fun serialize(encoder: Encoder, value: GameRecordParams) {
        val structure = encoder.beginStructure(descriptor)
        structure.encodeStringElement(descriptor, 0, value.gameCode)
        // Written with encodeLongElement, so the full 64-bit value is kept with no narrowing.
        structure.encodeLongElement(descriptor, 1, value.score)
        structure.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): GameRecordParams {
        val structure = decoder.beginStructure(descriptor)
        var seen0 = 0
        var gameCode: String? = null
        // A primitive with placeholder 0 rather than null. An absent score is caught by the mask
        // check, not by a null test, so the 0 never reaches the result.
        var score: Long = 0
        var decodeDone = false
        while (!decodeDone) {
            val index = structure.decodeElementIndex(descriptor)
            when (index) {
                0 -> {
                    gameCode = structure.decodeStringElement(descriptor, 0)
                    seen0 = seen0 or 0x1
                }
                1 -> {
                    score = structure.decodeLongElement(descriptor, 1)
                    seen0 = seen0 or 0x2
                }
                CompositeDecoder.DECODE_DONE -> {
                    decodeDone = true
                }
                else -> throw SerializationException("An unknown field for index $index")
            }
        }
        // Below, 0x3 covers both bits. If only gameCode arrived, seen0 is 0x1, 0x1 and 0x3 gives
        // 0x1, and decoding fails with a missing-field exception.
        structure.endStructure(descriptor)
        // gameCode and score are required
        if ((seen0 and 0x3) != 0x3) throwMissingFieldException(seen0, 0x3, descriptor)
        // gameCode!! holds because bit 0x1 was checked; score is passed as decoded, and a score of
        // 0 in the input is kept as 0.
        return GameRecordParams(
            gameCode = gameCode!!,
            score = score,
        )
    }
}
