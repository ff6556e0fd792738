/*
 * String serializer that writes plain strings and, when reading JSON, accepts any primitive and
 * returns its content as text.
 */
package app.net.result

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

object FlowerTimeSerializer : KSerializer<String> {

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("FlowerTime", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: String) {
        encoder.encodeString(value)
    }

    override fun deserialize(decoder: Decoder): String {
        // Only works with a JSON decoder; other formats fail this cast. A number such as 1700
        // comes back as "1700", while an object or array fails at jsonPrimitive.
        val input = decoder as JsonDecoder
        val element = input.decodeJsonElement().jsonPrimitive
        // A JSON null is read as an empty string
        return element.contentOrNull ?: ""
    }
}
