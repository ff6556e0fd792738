/*
 * Reads and writes a wrapper holding one list of daily tasks under the key "list", walking it as a
 * one-element structure. The descriptor built in init is shared by serialize and deserialize, and
 * element serializers come from the wrapper's childSerializers, so both directions stay in step
 * with the index 0 declared here. Decoding tracks which elements appeared in a bitmask and hands
 * it with the values to the wrapper's constructor.
 */
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
@file:Suppress("UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.result

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object DailyTaskModelWrapperSerializer :
    GeneratedSerializer<DailyTaskModelWrapper> {
    override val descriptor: SerialDescriptor

    init {
        val serialDesc =
            PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.result.DailyTaskModelWrapper", this, 1)
        // The true flag marks the element optional, so input without "list" still decodes.
        serialDesc.addElement("list", true)
        descriptor = serialDesc
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> =
        emptyArray()

    override fun childSerializers(): Array<KSerializer<*>> {
        val types = DailyTaskModelWrapper.childSerializers
        return arrayOf(types[0].value)
    }

    override fun serialize(
        encoder: Encoder,
        value: DailyTaskModelWrapper
    ) {
        val compositeEncoder =
            encoder.beginStructure(descriptor)
        val companion = DailyTaskModelWrapper.Companion
        val types = DailyTaskModelWrapper.childSerializers
        // An empty list is written only when the encoder asks for defaults; otherwise the key is
        // left out, e.g. with defaults off, an empty list produces {}.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0)
            || value.list != emptyList<DailyTaskModel>()
        ) {
            compositeEncoder.encodeSerializableElement(
                descriptor,
                0,
                types[0].value as KSerializer<List<DailyTaskModel>>,
                value.list
            )
        }
        compositeEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): DailyTaskModelWrapper {
        val compositeDecoder =
            decoder.beginStructure(descriptor)
        val types = DailyTaskModelWrapper.childSerializers
        var mask = 0
        var list: List<DailyTaskModel>? = null
        var reading = true
        // Loops until decodeElementIndex returns -1, which ends the structure; any index other
        // than 0 throws.
        while (reading) {
            val decodeElementIndex =
                compositeDecoder.decodeElementIndex(descriptor)
            when (decodeElementIndex) {
                -1 -> reading = false
                0 -> {
                    list =
                        compositeDecoder.decodeSerializableElement(
                            descriptor,
                            0,
                            types[0].value as KSerializer<List<DailyTaskModel>>,
                            list
                        )
                    // Bit 1 records that "list" was present; if it never appears, mask stays 0 and
                    // list stays null.
                    mask = mask or 1
                }
                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (decodeElementIndex))
            }
        }
        compositeDecoder.endStructure(descriptor)
        return DailyTaskModelWrapper(mask, list)
    }
}
