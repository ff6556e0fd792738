/*
 * Converts DiaryRecommendResult to and from a structure with three keys (list, nextCursor and
 * hasMore) for kotlinx.serialization, in the form the compiler plugin generates. The descriptor
 * fixes the key names and their indices 0 to 2. childSerializers, serialize and deserialize all
 * address elements by those indices, so the order must stay the same in all of them. serialize
 * writes a key only when it is not at its default or when the encoder asks for defaults.
 * deserialize accepts keys in any order and fills missing ones with defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.result

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object DiaryRecommendResultSerializer : GeneratedSerializer<DiaryRecommendResult> {

    /**
     * Every element is added as optional (second argument true), so a missing key is not an error
     * when decoding. deserialize then falls back to an empty list or null.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.result.DiaryRecommendResult", this, 3).apply {
        addElement("list", true)
        addElement("nextCursor", true)
        addElement("hasMore", true)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // The list serializer comes from entry 0 of DiaryRecommendResult.childSerializers, the
        // same entry that serialize and deserialize use, so the item type is defined in one place.
        // nextCursor stays a raw JsonElement, so any JSON shape passes through unchanged.
        val itemsSerializer = DiaryRecommendResult.childSerializers[0].value as KSerializer<*>
        return arrayOf(itemsSerializer, kotlinx.serialization.json.JsonElement.serializer().nullable, Boolean.serializer().nullable)
    }

    override fun serialize(encoder: Encoder, value: DiaryRecommendResult) {
        val composite = encoder.beginStructure(descriptor)
        val encodeItems = composite.shouldEncodeElementDefault(descriptor, 0)
        val items = value.list
        val itemsSerializer = DiaryRecommendResult.childSerializers[0].value
        // The list is compared by equality with an empty list, so a list with no items is left
        // out. For example, with an encoder that does not want defaults, a value with an empty
        // list, a null nextCursor and hasMore true writes only hasMore.
        if (encodeItems || items != emptyList<Any>()) {
            @Suppress("UNCHECKED_CAST")
            composite.encodeSerializableElement(descriptor, 0, itemsSerializer as KSerializer<Any?>, items)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 1) || value.nextCursor != null) {
            // nextCursor goes through JsonElement.serializer() in both directions, so the two must stay paired.
            composite.encodeNullableSerializableElement(descriptor, 1, kotlinx.serialization.json.JsonElement.serializer(), value.nextCursor)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 2) || value.hasMore != null) {
            composite.encodeNullableSerializableElement(descriptor, 2, Boolean.serializer(), value.hasMore)
        }
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): DiaryRecommendResult {
        val composite = decoder.beginStructure(descriptor)
        val childSerializers = DiaryRecommendResult.childSerializers
        var decoding = true
        var seen = 0
        var nextCursor: Any? = null
        var hasMore: Any? = null
        var list: Any? = null
        var index: Int
        // Reads keys in whatever order the decoder reports them until it returns -1. A key that
        // never appears leaves its variable null.
        while (decoding) {
            index = composite.decodeElementIndex(descriptor)
            when (index) {
                -1 -> {
                    decoding = false
                    continue
                }
                0 -> {
                    list = composite.decodeSerializableElement(descriptor, 0, childSerializers[0].value as KSerializer<*>, list)
                    seen = seen or 1
                    continue
                }
                1 -> {
                    nextCursor = composite.decodeNullableSerializableElement(descriptor, 1, kotlinx.serialization.json.JsonElement.serializer(), nextCursor as kotlinx.serialization.json.JsonElement?)
                    seen = seen or 2
                    continue
                }
                2 -> {
                    hasMore = composite.decodeNullableSerializableElement(descriptor, 2, Boolean.serializer(), hasMore)
                    seen = seen or 4
                    continue
                }
                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
            }
        }
        // The structure is closed only after the loop has seen every key. A list that never
        // arrived is replaced by emptyList() when the result is built below.
        composite.endStructure(descriptor)
        // The value read by JsonElement.serializer() is cast to JsonElement?, so the two types must agree.
        @Suppress("UNCHECKED_CAST")
        return DiaryRecommendResult(
            list as List<DiaryDetailResult>? ?: emptyList(),
            nextCursor as kotlinx.serialization.json.JsonElement?,
            hasMore as Boolean?
        )
    }
}
