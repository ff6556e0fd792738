/*
 * Reads and writes FlowerColorListResult as a structure with one optional element, dict, at index
 * 0. The descriptor is built once in init. serialize and deserialize both take the list's element
 * serializer from FlowerColorListResult.childSerializers, so they share the same lazily created
 * instance. Deserializing loops over element indices until the decoder reports it is done, then
 * hands the presence flag and the list to the class's constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.result

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object FlowerColorListResultSerializer : GeneratedSerializer<FlowerColorListResult> {

    override val descriptor: SerialDescriptor

    init {
        val pluginDescriptor = PluginGeneratedSerialDescriptor(
            "emmo.diary.app.entity.net.result.FlowerColorListResult", this, 1
        )
        // Marked optional, so input without a dict key still decodes, leaving dict null and seen
        // 0.
        pluginDescriptor.addElement("dict", true)
        descriptor = pluginDescriptor
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(FlowerColorListResult.childSerializers[0].value)
    }

    override fun serialize(encoder: Encoder, value: FlowerColorListResult) {
        val output = encoder.beginStructure(descriptor)
        val dict = value.dict
        // An empty dict is the default and is only written when defaults are encoded
        if (output.shouldEncodeElementDefault(descriptor, 0) || dict != emptyList<Any?>()) {
            output.encodeSerializableElement(descriptor, 0, FlowerColorListResult.childSerializers[0].value, dict)
        }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): FlowerColorListResult {
        val input = decoder.beginStructure(descriptor)
        val serializers = FlowerColorListResult.childSerializers
        var dict: List<*>? = null
        var decoding = true
        // Becomes 1 only when dict appears in the input.
        var seen = 0
        while (decoding) {
            when (val index = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> decoding = false
                0 -> {
                    dict = input.decodeSerializableElement(descriptor, 0, serializers[0].value, dict) as List<*>?
                    seen = 1
                }
                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
            }
        }
        input.endStructure(descriptor)
        return FlowerColorListResult(seen, dict)
    }
}
