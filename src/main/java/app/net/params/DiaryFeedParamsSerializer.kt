/*
 * Converts DiaryFeedParams for kotlinx.serialization with all four elements optional: limit,
 * sortType, languageMode and a nullable JSON cursor. Serializing skips an element whose value
 * equals its default unless the encoder asks for defaults. Deserializing puts back the same
 * defaults for elements that were absent, so no input can cause a missing-field error here. The
 * enum serializers come from DiaryFeedParams.childSerializers rather than being named directly,
 * and both methods index that array with the same positions as the descriptor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.params

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.json.JsonElement

object DiaryFeedParamsSerializer : GeneratedSerializer<DiaryFeedParams> {
    override val descriptor: SerialDescriptor

    init {
        val serialDescriptor = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.params.DiaryFeedParams", this, 4)
        serialDescriptor.addElement("limit", true)
        serialDescriptor.addElement("sortType", true)
        serialDescriptor.addElement("languageMode", true)
        serialDescriptor.addElement("cursor", true)
        descriptor = serialDescriptor
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return EMPTY_SERIALIZER_ARRAY
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Entries 1 and 2 are read through .value and cast to the enum serializer types; the Int
        // entry and the nullable cursor entry are built here instead.
        val serializers = DiaryFeedParams.childSerializers
        return arrayOf(
            IntSerializer,
            serializers[1].value as KSerializer<SortType>,
            serializers[2].value as KSerializer<LanguageMode>,
            JsonElement.serializer().nullable
        )
    }

    override fun serialize(encoder: Encoder, value: DiaryFeedParams) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        // Example: with an encoder that does not encode defaults, limit 20 is left out and limit
        // 30 is written; the 20 here must stay equal to the fallback in deserialize.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || value.limit != 20) {
            compositeEncoder.encodeIntElement(descriptor, 0, value.limit)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 1) || value.sortType != SortType.TIME) {
            val serializers = DiaryFeedParams.childSerializers
            compositeEncoder.encodeSerializableElement(
                descriptor,
                1,
                serializers[1].value as KSerializer<SortType>,
                value.sortType
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 2) || value.languageMode != LanguageMode.ALL) {
            val serializers = DiaryFeedParams.childSerializers
            compositeEncoder.encodeSerializableElement(
                descriptor,
                2,
                serializers[2].value as KSerializer<LanguageMode>,
                value.languageMode
            )
        }
        // A null cursor is omitted under the same rule, and a non-null one goes through the
        // nullable element call.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 3) || value.cursor != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 3, JsonElement.serializer(), value.cursor)
        }
        compositeEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): DiaryFeedParams {
        val compositeDecoder = decoder.beginStructure(descriptor)
        val serializers = DiaryFeedParams.childSerializers
        var decoding = true
        // An Int cannot start as null, so 0 is only a placeholder; bit 1 of seenMask decides
        // whether it is used, which keeps an explicit 0 from the input.
        var limit = 0
        var seenMask = 0
        // The enum locals stay null when absent, and the elvis fallbacks at construction turn them
        // into TIME and ALL, matching the defaults skipped in serialize.
        var sortType: SortType? = null
        var languageMode: LanguageMode? = null
        var jsonValue: JsonElement? = null
        while (decoding) {
            val index = compositeDecoder.decodeElementIndex(descriptor)
            when (index) {
                -1 -> decoding = false
                0 -> {
                    limit = compositeDecoder.decodeIntElement(descriptor,0)
                    seenMask = seenMask or 1
                }
                1 -> {
                    sortType = compositeDecoder.decodeSerializableElement(
                        descriptor,
                        1,
                        serializers[1].value as KSerializer<SortType>,
                        sortType
                    ) as SortType
                    seenMask = seenMask or 2
                }
                2 -> {
                    languageMode = compositeDecoder.decodeSerializableElement(
                        descriptor,
                        2,
                        serializers[2].value as KSerializer<LanguageMode>,
                        languageMode
                    ) as LanguageMode
                    seenMask = seenMask or 4
                }
                3 -> {
                    // An explicit null and an absent cursor both end up as null, so the two cases
                    // cannot be told apart after decoding.
                    jsonValue = compositeDecoder.decodeNullableSerializableElement(descriptor,3, JsonElement.serializer(), jsonValue) as JsonElement?
                    seenMask = seenMask or 8
                }
                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
            }
        }
        compositeDecoder.endStructure(descriptor)
        // limit falls back to its default of 20 when it was not decoded
        return DiaryFeedParams(if (seenMask and 1 != 0) limit else 20, sortType ?: SortType.TIME,languageMode ?: LanguageMode.ALL, jsonValue)
    }
}
