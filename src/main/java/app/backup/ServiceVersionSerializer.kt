/*
 * Deserializes NetDiaryRecord JSON after copying the "serviceVersion" value into an added
 * "serverVersion" key. Only deserialization is changed.
 */
package app.backup

import app.diary.page.NetDiaryRecord
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonTransformingSerializer
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

// Adds "serverVersion" taken from "serviceVersion", or "0" when that key is missing.
@Suppress("SerialVersionUIDInSerializableClass")
internal object ServiceVersionSerializer : JsonTransformingSerializer<NetDiaryRecord>(NetDiaryRecord.serializer()) {
    /**
     * For {"serviceVersion":5} this adds "serverVersion":"5" as a string. It replaces any existing
     * serverVersion key, and it throws if the element or serviceVersion has the wrong shape.
     */
    override fun transformDeserialize(element: JsonElement): JsonElement = JsonObject(
            element.jsonObject + ("serverVersion" to JsonPrimitive(element.jsonObject["serviceVersion"]?.let { it.jsonPrimitive.content } ?: "0")),
        )
}
