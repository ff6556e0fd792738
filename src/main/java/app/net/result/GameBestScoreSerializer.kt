/*
 * Encodes and decodes GameBestScore as three optional elements: the string gameCode and two
 * nullable longs, bestScore and achievedAt. serialize leaves out each element that equals its
 * default, the empty string or null, unless the format asks for defaults through
 * shouldEncodeElementDefault. deserialize reads elements in whatever order the input gives them
 * and sets one bit per element read. It then passes that mask with the three values to a
 * GameBestScore constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.result

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object GameBestScoreSerializer : GeneratedSerializer<GameBestScore> {

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.result.GameBestScore", this, 3).apply {
        addElement("gameCode", true)
        addElement("bestScore", true)
        addElement("achievedAt", true)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    override fun childSerializers(): Array<KSerializer<*>> {
	return arrayOf(
            String.serializer(),
            Long.serializer().nullable,
            Long.serializer().nullable)
    }

    override fun serialize(encoder: Encoder, value: GameBestScore) {
        val desc = descriptor
        val composite = encoder.beginStructure(desc)
	// Example with defaults not requested: a value with empty gameCode, bestScore 120 and null
	// achievedAt writes only bestScore.
	val shouldEncode = composite.shouldEncodeElementDefault(desc, 0)
	if (shouldEncode || value.gameCode != "") {
	    composite.encodeStringElement(desc, 0, value.gameCode)
	}
	val shouldEncode2 = composite.shouldEncodeElementDefault(desc, 1)
	if (shouldEncode2 || value.bestScore != null) {
	    // The non-null Long serializer is passed because the nullable encode call handles null
	    // itself. A null is written here only when the format asked for defaults.
	    composite.encodeNullableSerializableElement(desc, 1, Long.serializer(), value.bestScore)
	}
	val shouldEncode3 = composite.shouldEncodeElementDefault(desc, 2)
	if (shouldEncode3 || value.achievedAt != null) {
	    composite.encodeNullableSerializableElement(desc, 2, Long.serializer(), value.achievedAt)
	}
	composite.endStructure(desc)
    }

    override fun deserialize(decoder: Decoder): GameBestScore {
        val desc = descriptor
        val composite = decoder.beginStructure(desc)
	// gameCode stays null if gameCode is absent. Bit 0x1 then stays unset, which tells the
	// constructor the field was missing.
	var gameCode: String? = null
	var bestScore: Long? = null
	var achievedAt: Long? = null
	// one bit per element that was present in the input
	var bitMask0: Int = 0
	loop@ while (true) {
	    val index = composite.decodeElementIndex(desc)
	    when(index) {
	        -1 -> break@loop
		0 -> {
		    gameCode = composite.decodeStringElement(desc, 0)
		    bitMask0 = bitMask0 or 0x1
		}

		1 -> {
		    // If the input holds an explicit null, bestScore stays null but bit 0x2 is still set,
		    // so the constructor treats the field as present.
		    bestScore = composite.decodeNullableSerializableElement(desc, 1, Long.serializer(), bestScore)
		    bitMask0 = bitMask0 or 0x2
		}

		2 -> {
		    achievedAt = composite.decodeNullableSerializableElement(desc, 2, Long.serializer(), achievedAt)
		    bitMask0 = bitMask0 or 0x4
		}

		else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
	    }
	}
	composite.endStructure(desc)
	// Bits 0x1, 0x2 and 0x4 follow descriptor indexes 0 to 2. For input holding only achievedAt,
	// the mask is 0x4 and gameCode arrives as null.
	return GameBestScore(bitMask0, gameCode, bestScore, achievedAt)
    }
}
