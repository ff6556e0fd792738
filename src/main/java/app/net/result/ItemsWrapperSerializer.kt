/*
 * Reads a PalCosmeticGroup from either a wrapper object with an "items" key or a single
 * PalCosmetic object, and always writes the wrapper form through GroupSurrogate.
 */
package app.net.result

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject

internal object ItemsWrapperSerializer : KSerializer<PalCosmeticGroup> {
    private val surrogate = GroupSurrogate.serializer()
    override val descriptor: SerialDescriptor = surrogate.descriptor

    override fun serialize(encoder: Encoder, value: PalCosmeticGroup) {
        // Always write with items wrapper
        val s = GroupSurrogate(title = value.title, items = value.items)
        encoder.encodeSerializableValue(surrogate, s)
    }

    override fun deserialize(decoder: Decoder): PalCosmeticGroup {
        val jd = decoder as? JsonDecoder ?: run {
            // Non-JSON fallback — try wrapper normally
            val s = decoder.decodeSerializableValue(surrogate)
            return PalCosmeticGroup(s.title, s.items)
        }

        val el = jd.decodeJsonElement()
        // Input that is not a JSON object (an array, a primitive or null) gives a default
        // PalCosmeticGroup() instead of failing.
        if (el !is JsonObject) return PalCosmeticGroup()

        return if (el.containsKey("items")) {
            val s = jd.json.decodeFromJsonElement(surrogate, el)
            PalCosmeticGroup(s.title, s.items)
        } else {
            // A bare cosmetic becomes a one-item group titled by its name, or "" when name is
            // null. For example, a cosmetic named A gives title A and an items list holding just
            // that cosmetic.
            val single = jd.json.decodeFromJsonElement(PalCosmetic.serializer(), el)
            PalCosmeticGroup(title = single.name ?: "", items = listOf(single))
        }
    }
}
