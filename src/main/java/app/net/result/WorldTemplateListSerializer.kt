/*
 * Reads and writes WorldTemplateList as a structure with one optional list element. The list
 * serializer comes from WorldTemplateList.childSerializers[0], a Lazy whose value is the same
 * instance in childSerializers, serialize and deserialize. An empty list is skipped on output
 * unless defaults are requested. Input hands the list, or null when absent, to the
 * WorldTemplateList constructor with the seen flag.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.result

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * 返回情景模板列表
 */
object WorldTemplateListSerializer : GeneratedSerializer<WorldTemplateList> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.result.WorldTemplateList", WorldTemplateListSerializer, 1).apply {
        addElement("list", isOptional = true)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(WorldTemplateList.childSerializers[0].value)

    override fun serialize(
        encoder: Encoder,
        value: WorldTemplateList,
    ) {
        val descriptor: SerialDescriptor = descriptor
        val output: CompositeEncoder = encoder.beginStructure(descriptor)
        // List equality is element-wise, so any empty list matches emptyList() and is omitted when
        // encodeDefaults is off.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.list != emptyList<Any>()) {
            output.encodeSerializableElement(descriptor, 0, WorldTemplateList.childSerializers[0].value, value.list)
        }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): WorldTemplateList {
        val descriptor: SerialDescriptor = descriptor
        val output: CompositeDecoder = decoder.beginStructure(descriptor)
        val serializers = WorldTemplateList.childSerializers
        var list: List<*>? = null
        var seen = 0

        while (true) {
            val index: Int = output.decodeElementIndex(descriptor)
            if (index == -1) {
                break
            }

            // Index 0 is the only element, so any other index throws SerializationException.
            if (index != 0) {
                throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
            }

            list = output.decodeSerializableElement(descriptor, 0, serializers[0].value, list) as List<*>
            // seen becomes 1 once the list key has been read. It stays 0, with list null, when the
            // key is missing.
            seen = 1
        }

        output.endStructure(descriptor)
        return WorldTemplateList(seen, list)
    }
}
