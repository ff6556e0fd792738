/*
 * Encodes and decodes GemstoneRecordRef as a two-string structure, with orderId at index 0 and
 * payChannel at index 1. Both elements are optional, so serialize drops an empty string unless the
 * format asks for defaults, and deserialize accepts any subset, including none. The read loop
 * marks each element in a bit mask, which goes with the raw values to GemstoneRecordRef's
 * mask-taking constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.result

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object GemstoneRecordRefSerializer : GeneratedSerializer<GemstoneRecordRef> {

    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.result.GemstoneRecordRef", this, 2).apply {
            addElement("orderId", true)
            addElement("payChannel", true)
        }

    override fun childSerializers(): Array<KSerializer<out Any?>> =
        arrayOf(String.serializer(), String.serializer())

    override fun serialize(
        encoder: Encoder,
        value: GemstoneRecordRef
    ) {
        val desc = descriptor
        val output = encoder.beginStructure(desc)
        // E.g. orderId "123" with an empty payChannel writes only orderId when defaults are off.
        if (output.shouldEncodeElementDefault(desc, 0) || value.orderId != "") output.encodeStringElement(desc, 0, value.orderId)
        if (output.shouldEncodeElementDefault(desc, 1) || value.payChannel != "") output.encodeStringElement(desc, 1, value.payChannel)
        output.endStructure(desc)
    }

    override fun deserialize(decoder: Decoder): GemstoneRecordRef {
        val desc = descriptor
        val input = decoder.beginStructure(desc)
        var seen1 = 0
        var reading = true
        var orderId: String? = null
        var payChannel: String? = null
        // Loops until decodeElementIndex returns -1; any index other than 0 or 1 throws
        // SerializationException.
        while (reading) {
            when (val index = input.decodeElementIndex(desc)) {
                -1 -> reading = false
                0 -> {
                    orderId = input.decodeStringElement(desc, 0); seen1 = seen1 or 1
                }

                1 -> {
                    payChannel = input.decodeStringElement(desc, 1); seen1 = seen1 or 2
                }

                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
            }
        }
        // There is no required-field check: an empty object yields seen1 0 and both values null.
        input.endStructure(desc)
        return GemstoneRecordRef(
            seen1,
            orderId, payChannel
        )
    }
}
