/*
 * Lets a String property accept JSON numbers, booleans and null by turning them into string
 * primitives before String.serializer() reads them. Only decoding is changed.
 */
package app.net.result

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonTransformingSerializer

// Reads non-string JSON primitives (numbers, booleans, null) as their string content.
object NonNullElementSerializer: JsonTransformingSerializer<String>(String.serializer()) {
    override fun transformDeserialize(element: JsonElement): JsonElement {
        return when {
            // JsonNull is a non-string primitive, so it becomes the text null rather than a Kotlin
            // null. Strings, objects and arrays pass through unchanged.
            element is JsonPrimitive && !element.isString -> JsonPrimitive(element.content)
            else -> element
        }
    }
}
