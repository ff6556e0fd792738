/*
 * Serializer for the fieldless FlowerAddResult that works only through the Json format. It always
 * writes an empty JSON object, and on reading it consumes whatever element is present and returns
 * a new FlowerAddResult.
 */
package app.net.result

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject

object FlowerAddResultSerializer: KSerializer<FlowerAddResult> {

    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("FlowerAddResult")

    override fun serialize(encoder: Encoder, value: FlowerAddResult) {
        // 直接写成 {}
        val jsonEncoder = encoder as JsonEncoder
        jsonEncoder.encodeJsonElement(
            JsonObject(emptyMap())
        )
    }

    override fun deserialize(decoder: Decoder): FlowerAddResult {
        // 直接忽略后端返回的内容
        val jsonDecoder = decoder as JsonDecoder
        // Reading the element moves the decoder past it, so the surrounding structure keeps
        // parsing; a non-Json decoder fails the cast above.
        jsonDecoder.decodeJsonElement()
        return FlowerAddResult()
    }
}
