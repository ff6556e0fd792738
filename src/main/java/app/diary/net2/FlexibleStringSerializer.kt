/*
 * Reads a string leniently: under JSON decoding, any primitive value such as a number or boolean
 * is taken as its text, while writing always emits a plain string.
 */
package app.diary.net2

import app.utils.AppUtils
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.jsonPrimitive

object FlexibleStringSerializer : KSerializer<String> {
    override val descriptor: SerialDescriptor =
        AppUtils.registerSerializer("FlexibleString", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: String) {
        encoder.encodeString(value)
    }

    /**
     * Non-JSON decoders have no element tree, so the value must already be a string. A JSON 42
     * decodes as "42", and a JSON null as the text "null".
     */
    override fun deserialize(decoder: Decoder): String {
        return when (decoder) {
            // Any JSON primitive (string, number, boolean) is accepted as text
            is JsonDecoder -> decoder.decodeJsonElement().jsonPrimitive.content
            else -> decoder.decodeString()
        }
    }
}
