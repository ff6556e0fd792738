/*
 * Encodes and decodes StickerStorePageWrapper, whose single optional element, list, holds a
 * StickerStorePage handled by that class's own serializer. serialize writes list only when it
 * differs from a default StickerStorePage or when the format requests defaults. deserialize reads
 * list if it is present. It passes list, together with a one-bit presence mask, to a
 * StickerStorePageWrapper constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.result

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object StickerStorePageWrapperSerializer : GeneratedSerializer<StickerStorePageWrapper> {

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.result.StickerStorePageWrapper", this, 1).apply {
        addElement("list", true)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    override fun childSerializers(): Array<KSerializer<*>> {
	return arrayOf(
            StickerStorePage.serializer())
    }

    override fun serialize(encoder: Encoder, value: StickerStorePageWrapper) {
        val desc = descriptor
        val composite = encoder.beginStructure(desc)
	val shouldEncode = composite.shouldEncodeElementDefault(desc, 0)
	// Data-class equality compares records and total, so a page with no records and total 0 is
	// left out unless defaults are requested.
	if (shouldEncode || value.list != StickerStorePage()) {
	    composite.encodeSerializableElement(desc, 0, StickerStorePage.serializer(), value.list)
	}
	composite.endStructure(desc)
    }

    override fun deserialize(decoder: Decoder): StickerStorePageWrapper {
        val desc = descriptor
        val composite = decoder.beginStructure(desc)
	var list: StickerStorePage? = null
	// one bit per element that was present in the input
	var bitMask0: Int = 0
	loop@ while (true) {
	    // Any index other than 0 or -1 throws, since the descriptor declares one element.
	    val index = composite.decodeElementIndex(desc)
	    when(index) {
	        -1 -> break@loop
		0 -> {
		    list = composite.decodeSerializableElement(desc, 0, StickerStorePage.serializer(), list) as StickerStorePage?
		    bitMask0 = bitMask0 or 0x1
		}

		else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
	    }
	}
	composite.endStructure(desc)
	// If list was absent from the input, it is null here and bit 0x1 is clear in the mask passed
	// on.
	return StickerStorePageWrapper(bitMask0, list)
    }
}
