/*
 * Reads and writes GemstoneProductListWrapper as a structure of two optional elements: the product
 * list under DiyCapsuleList and the subtitle string under RechargeText. The descriptor is fixed in
 * init, and both directions address elements by the indices it assigns. Deserialization collects
 * whichever keys appear and records each one in a bit of seen. After endStructure it passes
 * everything to the class's constructor; elements that never appear stay null.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.result

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object GemstoneProductListWrapperSerializer : GeneratedSerializer<GemstoneProductListWrapper> {

    override val descriptor: SerialDescriptor

    init {
        val pluginDescriptor = PluginGeneratedSerialDescriptor(
            "emmo.diary.app.entity.net.result.GemstoneProductListWrapper", this, 2
        )
        // Element order sets the indices: list is 0 and subtitle is 1, used by both serialize and
        // deserialize. The keys are the class's serial names.
        pluginDescriptor.addElement("DiyCapsuleList", true)
        pluginDescriptor.addElement("RechargeText", true)
        descriptor = pluginDescriptor
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // The order must match the descriptor indices: the list serializer at 0 and a plain string
        // serializer at 1.
        return arrayOf(GemstoneProductListWrapper.childSerializers[0].value, String.serializer())
    }

    override fun serialize(encoder: Encoder, value: GemstoneProductListWrapper) {
        val output = encoder.beginStructure(descriptor)
        val list = value.list
        // Default values (empty list, empty subtitle) are only written when defaults are encoded
        if (output.shouldEncodeElementDefault(descriptor, 0) || list != emptyList<Any?>()) {
            output.encodeSerializableElement(descriptor, 0, GemstoneProductListWrapper.childSerializers[0].value, list)
        }
        val subtitle = value.subtitle
        if (output.shouldEncodeElementDefault(descriptor, 1) || subtitle != "") {
            output.encodeStringElement(descriptor, 1, subtitle)
        }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): GemstoneProductListWrapper {
        val input = decoder.beginStructure(descriptor)
        val serializers = GemstoneProductListWrapper.childSerializers
        var list: List<*>? = null
        var decoding = true
        // Bit 1 marks list and bit 2 marks subtitle. Input with only RechargeText gives seen 2,
        // with list still null.
        var seen = 0
        var subtitle: String? = null
        while (decoding) {
            // The decoder matches keys to indices through the descriptor, so the loop follows the
            // order of the input, not the order of the descriptor.
            when (val index = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> decoding = false
                0 -> {
                    list = input.decodeSerializableElement(descriptor, 0, serializers[0].value, list) as List<*>?
                    seen = seen or 1
                }
                1 -> {
                    subtitle = input.decodeStringElement(descriptor, 1)
                    seen = seen or 2
                }
                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
            }
        }
        input.endStructure(descriptor)
        // Arguments go in the order seen, subtitle, list, which is not the descriptor's index
        // order. The constructor's parameter order decides this, not the element indices.
        return GemstoneProductListWrapper(seen, subtitle, list)
    }
}
