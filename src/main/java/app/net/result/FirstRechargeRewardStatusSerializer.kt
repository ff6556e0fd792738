/*
 * Converts FirstRechargeRewardStatus to and from a structure with one nullable Int element,
 * claimed. It uses the same scheme in both directions: the index shared by the descriptor and
 * childSerializers, plus a bit mask when reading. Serialize omits claimed when it is null unless
 * the format asks for defaults. Deserialize returns null both when the key is absent and when it
 * holds an explicit null.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.result

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object FirstRechargeRewardStatusSerializer : GeneratedSerializer<FirstRechargeRewardStatus> {
    /**
     * The count 1 matches the single addElement call. claimed is flagged optional, so input
     * without it is accepted.
     */
    private val descriptor_ = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.result.FirstRechargeRewardStatus", this, 1).apply {
            addElement("claimed", true)
        }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            Int.serializer().nullable,
        )

    override val descriptor: SerialDescriptor get() = descriptor_

    override fun serialize(encoder: Encoder, value: FirstRechargeRewardStatus) {
        val output_ = encoder.beginStructure(descriptor_)
        val force_ = output_.shouldEncodeElementDefault(descriptor_, 0)
        // presence_ is false only for null, so claimed = 0 is still written.
        val presence_ = (value.claimed != null)
        if (force_ || presence_) output_.encodeNullableSerializableElement(descriptor_, 0, Int.serializer(), value.claimed)
        output_.endStructure(descriptor_)
    }

    override fun deserialize(decoder: Decoder): FirstRechargeRewardStatus {
        var local_0: Int? = null
        var `bitField0_`: Int = 0
        val input_ = decoder.beginStructure(descriptor_)
        loop@ while (true) {
            when (val index_ = input_.decodeElementIndex(descriptor_)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    // local_0 is passed as the previous value, and bit 0x1 is set even when the
                    // decoded value is null.
                    local_0 = input_.decodeNullableSerializableElement(descriptor_, 0, Int.serializer(), local_0)
                    `bitField0_` = `bitField0_` or 0x1
                }
                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index_))
            }
        }
        input_.endStructure(descriptor_)
        // An absent value falls back to null
        return FirstRechargeRewardStatus(
            if (`bitField0_` and 0x1 == 0) null else local_0, 
            )
    }
}
