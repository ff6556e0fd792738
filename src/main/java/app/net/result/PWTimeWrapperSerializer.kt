/*
 * Converts PWTimeWrapper to and from a structure with one Long element, timestamp, described by a
 * single-entry descriptor and childSerializers. Serialize writes timestamp only when it is
 * non-zero or the format asks for defaults. Deserialize reads it as a primitive long, so 0 is the
 * default in both directions.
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
object PWTimeWrapperSerializer : GeneratedSerializer<PWTimeWrapper> {
    private val descriptor_ = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.result.PWTimeWrapper", this, 1).apply {
            addElement("timestamp", true)
        }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            Long.serializer(),
        )

    override val descriptor: SerialDescriptor get() = descriptor_

    override fun serialize(encoder: Encoder, value: PWTimeWrapper) {
        val output_ = encoder.beginStructure(descriptor_)
        val force_ = output_.shouldEncodeElementDefault(descriptor_, 0)
        // presence_ is false only for 0L. For example, timestamp = 1 or -1 is written, while
        // timestamp = 0 is dropped unless defaults are forced.
        val presence_ = (value.timestamp != 0L)
        if (force_ || presence_) output_.encodeLongElement(descriptor_, 0, value.timestamp)
        output_.endStructure(descriptor_)
    }

    override fun deserialize(decoder: Decoder): PWTimeWrapper {
        var timestamp: Long? = null
        // Bit 0x1 marks that timestamp was read; without it, timestamp stays null.
        var `bitField0_`: Int = 0
        val input_ = decoder.beginStructure(descriptor_)
        loop@ while (true) {
            when (val index_ = input_.decodeElementIndex(descriptor_)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    // A long read here is never null, so timestamp!! in the return holds once bit
                    // 0x1 is set. Inputs {} and {"timestamp": 0} both end as 0L and cannot be told
                    // apart after decoding.
                    timestamp = input_.decodeLongElement(descriptor_, 0)
                    `bitField0_` = `bitField0_` or 0x1
                }
                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index_))
            }
        }
        input_.endStructure(descriptor_)
        // An absent timestamp falls back to 0
        return PWTimeWrapper(
            if (`bitField0_` and 0x1 == 0) 0L else timestamp!!, 
            )
    }
}
