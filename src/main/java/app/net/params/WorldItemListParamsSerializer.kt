/*
 * Converts WorldItemListParams to and from a five-element structure: version and userId, then
 * cateType, current and size, all optional. serialize calls BaseParams.writeSelf. It then writes
 * each of its own elements only when the format asks for defaults or the value differs from null,
 * 1 or 20 respectively. deserialize starts from those same values and overwrites them with
 * whatever elements arrive. It passes the results positionally to the constructor, so an element
 * left out on writing reads back unchanged.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.params

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object WorldItemListParamsSerializer : GeneratedSerializer<WorldItemListParams> {

    override val descriptor: SerialDescriptor

    init {
        val serialDesc = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.params.WorldItemListParams", this, 5)
        serialDesc.addElement("version", true)
        serialDesc.addElement("userId", true)
        serialDesc.addElement("cateType", true)
        serialDesc.addElement("current", true)
        serialDesc.addElement("size", true)
        descriptor = serialDesc
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }

    /**
     * cateType is the only nullable element, hence stringSerializer.nullable at index 2; current
     * and size use Int serializers.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = String.serializer()
        return arrayOf(
                stringSerializer,
                stringSerializer,
                stringSerializer.nullable,
                Int.serializer(),
                Int.serializer()
        )
    }

    override fun serialize(encoder: Encoder, value: WorldItemListParams) {
        val output = encoder.beginStructure(descriptor)
        BaseParams.writeSelf(value, output, descriptor)
        run {
            val isNecessary = output.shouldEncodeElementDefault(descriptor, 2) || value.cateType != null
            if (isNecessary) {
                // encodeNullableSerializableElement lets a null cateType be written when the
                // format asks for defaults.
                output.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.cateType)
            }
        }
        run {
            // For example, with defaults off, current 1 is skipped and current 3 is written. size
            // behaves the same way against 20.
            val isNecessary = output.shouldEncodeElementDefault(descriptor, 3) || value.current != 1
            if (isNecessary) {
                output.encodeIntElement(descriptor, 3, value.current)
            }
        }
        run {
            val isNecessary = output.shouldEncodeElementDefault(descriptor, 4) || value.size != 20
            if (isNecessary) {
                output.encodeIntElement(descriptor, 4, value.size)
            }
        }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): WorldItemListParams {
        var input = decoder.beginStructure(descriptor)
        var version: String? = null
        var userId: String? = null
        var cateType: String? = null
        // These starting values must stay equal to the ones compared against in serialize.
        // Otherwise an omitted current or size would decode differently from what was sent.
        var current: Int = 1
        var size: Int = 20
        var endOfLoop = false
        while (!endOfLoop) {
            // Any index past 4 throws a SerializationException.
            var index: Int = input.decodeElementIndex(descriptor)
            when(index) {
                CompositeDecoder.DECODE_DONE -> {
                    endOfLoop = true
                }
                0 -> { version = input.decodeStringElement(descriptor, 0)}
                1 -> { userId = input.decodeStringElement(descriptor, 1)}
                // The cateType read so far is passed as the previous value, and an explicit null
                // in the input decodes to null.
                2 -> { cateType = input.decodeNullableSerializableElement(descriptor, 2, String.serializer(), cateType)}
                3 -> { current = input.decodeIntElement(descriptor, 3)}
                4 -> { size = input.decodeIntElement(descriptor, 4)}
                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
            }
        }

        input.endStructure(descriptor)
        // Arguments are positional in constructor order. The version and userId read above are set
        // only when present.
        return WorldItemListParams(
            cateType,
            current,
            size
        ).apply { version?.let { this.version = it }; userId?.let { this.userId = it } }
    }

}
