/*
 * Reads and writes a wrapper carrying the full list of store stickers under the single key "list".
 * init builds the one-element descriptor that both directions and childSerializers index by
 * position 0, and the element serializer is taken from the wrapper's childSerializers. Decoding
 * collects the list and a bitmask of the keys seen, then builds the wrapper from both.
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

object StickerStoreItemsWrapperSerializer :
    GeneratedSerializer<StickerStoreItemsWrapper> {
    override val descriptor: SerialDescriptor

    init {
        val serialDesc =
            PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.result.StickerStoreItemsWrapper", this, 1)
        // Marked optional, so input may omit "list".
        serialDesc.addElement("list", true)
        descriptor = serialDesc
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> =
        emptyArray()

    /**
     * Index 0 returns the same serializer that the encode and decode paths cast to a sticker list
     * serializer.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val types = StickerStoreItemsWrapper.childSerializers
        return arrayOf(types[0].value)
    }

    override fun serialize(
        encoder: Encoder,
        value: StickerStoreItemsWrapper
    ) {
        val compositeEncoder =
            encoder.beginStructure(descriptor)
        val companion = StickerStoreItemsWrapper.Companion
        val types = StickerStoreItemsWrapper.childSerializers
        // The key is skipped for an empty list unless the encoder is set to write defaults; a list
        // with one sticker is always written.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0)
            || value.list != emptyList<StickerStoreItem>()
        ) {
            compositeEncoder.encodeSerializableElement(
                descriptor,
                0,
                types[0].value as KSerializer<List<StickerStoreItem>>,
                value.list
            )
        }
        compositeEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): StickerStoreItemsWrapper {
        val compositeDecoder =
            decoder.beginStructure(descriptor)
        val types = StickerStoreItemsWrapper.childSerializers
        var mask = 0
        var list: List<StickerStoreItem>? = null
        var reading = true
        // Reads element indices until -1 signals the end of the object; unknown indices raise
        // SerializationException.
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
                            types[0].value as KSerializer<List<StickerStoreItem>>,
                            list
                        )
                    // Bit 1 marks that "list" was read; an empty list in input still sets it,
                    // whereas a missing key leaves mask 0 and list null.
                    mask = mask or 1
                }
                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (decodeElementIndex))
            }
        }
        compositeDecoder.endStructure(descriptor)
        return StickerStoreItemsWrapper(mask, list)
    }
}
