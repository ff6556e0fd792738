/*
 * Converts a NetExpression to and from a JSON object, working only with kotlinx JSON encoders and
 * decoders. Writing always includes imageName, sourceType and url, and adds the optional fields
 * only when they are set. Reading accepts either an object or a string that holds one. Missing
 * required fields are filled with empty or zero defaults, and unreadable input becomes a default
 * NetExpression.
 */
package app.diary.net2

import app.diary.page.NetExpression
import app.utils.AppUtils
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull

object NetDiaryExpressionSerializer : KSerializer<NetExpression> {
    override val descriptor: SerialDescriptor =
        AppUtils.registerSerializer("NetDiaryExpression", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: NetExpression) {
        // A non-JSON encoder returns here with nothing written for this value.
        val jsonEncoder = encoder as? JsonEncoder ?: return

        jsonEncoder.encodeJsonElement(
            buildJsonObject {
                put("imageName", JsonPrimitive(value.imageName))
                put("sourceType", JsonPrimitive(value.sourceType))
                put("url", JsonPrimitive(value.url))
                // A null optional field is left out rather than written as JSON null, and
                // deserialize reads a missing key back as null.
                value.describe?.let { put("describe", JsonPrimitive(it)) }
                value.workId?.let { put("workId", JsonPrimitive(it)) }
                value.authorId?.let { put("authorId", JsonPrimitive(it)) }
                value.downloadedAt?.let { put("downloadedAt", JsonPrimitive(it)) }
                // Scores outside 1..10 are left out
                value.score?.let { if (it in 1..10) put("score", JsonPrimitive(it)) }
            }
        )
    }

    override fun deserialize(decoder: Decoder): NetExpression {
        // Outside JSON nothing is decoded, and a default-constructed NetExpression is returned.
        val jsonDecoder = decoder as? JsonDecoder
            ?: return NetExpression()

        // Arrays reach the else branch. A JSON null, or any string such as "abc" that does not
        // parse to an object, fails inside runCatching. Both cases end as null.
        val element = when (val element = jsonDecoder.decodeJsonElement()) {
            is JsonObject -> element
            // The object may also arrive encoded inside a JSON string
            is JsonPrimitive -> runCatching {
                jsonDecoder.json.parseToJsonElement(element.content).jsonObject
            }.getOrNull()
            else -> {
                null
            }
        }

        if (element == null)
            return NetExpression()

        // imageName, sourceType and url fall back to "" or 0 when absent or null, but
        // jsonPrimitive throws if one of them holds an object or array. A string sourceType such
        // as "3" still yields 3 through intOrNull. The optional fields use as? JsonPrimitive, so a
        // nested value there becomes null. Score is read without the 1..10 check, so 15 comes back
        // as 15.
        return NetExpression(
            imageName = element["imageName"]?.let { it.jsonPrimitive.contentOrNull } ?: "",
            sourceType = element["sourceType"]?.let { it.jsonPrimitive.intOrNull } ?: 0,
            url = element["url"]?.let { it.jsonPrimitive.contentOrNull } ?: "",
            score = (element["score"] as? JsonPrimitive)?.intOrNull,
            describe = (element["describe"] as? JsonPrimitive)?.contentOrNull,
            workId = (element["workId"] as? JsonPrimitive)?.contentOrNull,
            authorId = (element["authorId"] as? JsonPrimitive)?.contentOrNull,
            downloadedAt = (element["downloadedAt"] as? JsonPrimitive)?.longOrNull
        )
    }
}
