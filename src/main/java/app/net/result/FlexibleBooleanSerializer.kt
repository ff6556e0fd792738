/*
 * Reads a loosely typed JSON flag as a Boolean and always writes a real boolean back.
 */
package app.net.result

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.jsonPrimitive

/** A flag the server sends as a boolean, a number (0/1) or a string ("true", "1"); written as a boolean. */
object FlexibleBooleanSerializer : KSerializer<Boolean> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("app.net.result.FlexibleBoolean", PrimitiveKind.BOOLEAN)

    override fun serialize(encoder: Encoder, value: Boolean) = encoder.encodeBoolean(value)

    override fun deserialize(decoder: Decoder): Boolean {
        // Formats other than JSON get a plain boolean read.
        if (decoder !is JsonDecoder) return decoder.decodeBoolean()
        // jsonPrimitive throws when the value is an object or array.
        val p: JsonPrimitive = decoder.decodeJsonElement().jsonPrimitive
        // A boolean or a "true"/"false" string decides first; otherwise nonzero numeric content is
        // true. So 1, "1" and 2.5 give true, while 0, "0", null and text such as "yes" give false.
        return p.booleanOrNull ?: (p.content.toDoubleOrNull()?.let { it != 0.0 } ?: false)
    }
}
