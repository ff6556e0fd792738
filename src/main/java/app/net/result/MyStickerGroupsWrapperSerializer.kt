/*
 * Converts MyStickerGroupsWrapper to and from a structure with one element, list. Its serializer
 * is the lazy entry at index 0 of MyStickerGroupsWrapper.childSerializers, so the same list
 * serializer serves childSerializers, serialize and deserialize. An empty list is left out unless
 * the format asks for defaults, and an absent list decodes to an empty one.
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
import app.net.result.StickerStoreGroup as MyStickerGroup

@OptIn(InternalSerializationApi::class)
object MyStickerGroupsWrapperSerializer : GeneratedSerializer<MyStickerGroupsWrapper> {
    private val descriptor_ = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.result.MyStickerGroupsWrapper", this, 1).apply {
            addElement("list", true)
        }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            MyStickerGroupsWrapper.childSerializers[0].value,
        )

    override val descriptor: SerialDescriptor get() = descriptor_

    override fun serialize(encoder: Encoder, value: MyStickerGroupsWrapper) {
        val output_ = encoder.beginStructure(descriptor_)
        val force_ = output_.shouldEncodeElementDefault(descriptor_, 0)
        // The != check is structural list equality, so any empty list is skipped, not only the
        // emptyList() instance, while a list holding even one group is written.
        if (force_ || value.list != emptyList<MyStickerGroup>()) output_.encodeSerializableElement(descriptor_, 0, MyStickerGroupsWrapper.childSerializers[0].value, value.list)
        output_.endStructure(descriptor_)
    }

    override fun deserialize(decoder: Decoder): MyStickerGroupsWrapper {
        var list: List<MyStickerGroup>? = null
        var `bitField0_`: Int = 0
        val input_ = decoder.beginStructure(descriptor_)
        loop@ while (true) {
            when (val index_ = input_.decodeElementIndex(descriptor_)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    // decodeSerializableElement yields a non-null List, so list!! below holds once
                    // bit 0x1 is set. The earlier list is passed as the previous value in case the
                    // key repeats.
                    list = input_.decodeSerializableElement(descriptor_, 0, MyStickerGroupsWrapper.childSerializers[0].value, list)
                    `bitField0_` = `bitField0_` or 0x1
                }
                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index_))
            }
        }
        input_.endStructure(descriptor_)
        // An absent list falls back to the empty list
        return MyStickerGroupsWrapper(
            if (`bitField0_` and 0x1 == 0) emptyList() else list!!, 
            )
    }
}
