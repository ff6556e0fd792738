/*
 * Serializer for PWItemCategory mapping the properties categoryId, categoryType and displayName to
 * the serial names id, cateType and displayName. Each string is written only when it differs from
 * its default, empty for the id and display name and "scene" for the type, unless the format
 * encodes defaults. Reading accepts the three in any order, records in a mask which appeared, and
 * passes the mask with the nullable values to a PWItemCategory constructor.
 */
package app.net.result

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
object PWItemCategorySerializer : GeneratedSerializer<PWItemCategory> {
    /**
     * Serial names differ from the property names, so input must use id and cateType; indices 0 to
     * 2 are shared with serialize and deserialize.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("emmo.diary.app.entity.net.result.${"PWItemCategory"}") {
        element("id", String.serializer().descriptor, isOptional = true)
        element("cateType", String.serializer().descriptor, isOptional = true)
        element("displayName", String.serializer().descriptor, isOptional = true)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer(),
        String.serializer()
    )

    override fun serialize(encoder: Encoder, value: PWItemCategory) {
        val output = encoder.beginStructure(descriptor)
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.categoryId != "") output.encodeStringElement(descriptor, 0, value.categoryId)
        // With defaults off, categoryType "scene" is omitted, while any other value such as
        // "other" is written under cateType.
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.categoryType != "scene") output.encodeStringElement(descriptor, 1, value.categoryType)
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.displayName != "") output.encodeStringElement(descriptor, 2, value.displayName)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): PWItemCategory {
        val input = decoder.beginStructure(descriptor)
        var categoryId: String? = null
        var categoryType: String? = null
        var displayName: String? = null
        var readAll = true
        // Bits 1, 2 and 4 stand for id, cateType and displayName; input with only displayName
        // leaves 4 and the other two values null.
        var bits = 0
        while (readAll) {
            val index = input.decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> readAll = false
                0 -> {categoryId = input.decodeStringElement(descriptor, 0); bits = bits or 1}
                1 -> {categoryType = input.decodeStringElement(descriptor, 1); bits = bits or 2}
                2 -> {displayName = input.decodeStringElement(descriptor, 2); bits = bits or 4}
                else -> throw SerializationException("An unknown field for index $index")
            }
        }
        input.endStructure(descriptor)
        return PWItemCategory(bits, categoryId, categoryType, displayName)
    }
}
