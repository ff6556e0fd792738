/*
 * Converts NetSticker to and from any kotlinx.serialization format through a hand-written
 * serializer with ten element names and indexes. serialize writes only the elements that differ
 * from the NetSticker defaults, or that the format asks for anyway. deserialize reads elements in
 * whatever order the decoder yields them, records which ones arrived in a bitmask, and fills the
 * rest with defaults. The nested transform goes through NetTransformSerializer in both directions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.diary.page

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.DoubleSerializer
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object NetStickerSerializer : GeneratedSerializer<NetSticker> {

    /**
     * The serial name is fixed, so the encoded type name stays the same wherever the class lives.
     * Passing true to addElement marks each element optional, so it may be absent. The addElement
     * order sets the index that serialize, deserialize and childSerializers all rely on, so
     * reordering one without the others mismatches fields.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.sync.DiarySyncModels.NetSticker", this, 10).apply {
            addElement("centerXPro", true)
            addElement("centerY", true)
            addElement("width", true)
            addElement("height", true)
            addElement("ratio", true)
            addElement("imageName", true)
            addElement("isBelow", true)
            addElement("transform", true)
            addElement("type", true)
            addElement("url", true)
        }

    /**
     * NetSticker has no type parameters, so there are none to supply.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

    /**
     * There is one serializer per element, in descriptor index order; for example, index 7 is
     * NetTransformSerializer for transform.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            DoubleSerializer,
            DoubleSerializer,
            DoubleSerializer,
            DoubleSerializer,
            DoubleSerializer,
            StringSerializer,
            BooleanSerializer,
            NetTransformSerializer,
            IntSerializer,
            StringSerializer,
        )

    override fun serialize(encoder: Encoder, value: NetSticker) {
        val output = encoder.beginStructure(descriptor)
        // Elements equal to their defaults are skipped unless the format asks for them.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.centerXPro.compareTo(0.0) != 0) { output.encodeDoubleElement(descriptor, 0, value.centerXPro) }
        // Doubles use compareTo rather than ==, so -0.0 (compareTo gives -1) and NaN (compareTo
        // gives 1) count as non-default and are written, while 0.0 is skipped.
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.centerY.compareTo(0.0) != 0) { output.encodeDoubleElement(descriptor, 1, value.centerY) }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.width.compareTo(0.0) != 0) { output.encodeDoubleElement(descriptor, 2, value.width) }
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.height.compareTo(0.0) != 0) { output.encodeDoubleElement(descriptor, 3, value.height) }
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.ratio.compareTo(0.0) != 0) { output.encodeDoubleElement(descriptor, 4, value.ratio) }
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.imageName != "") { output.encodeStringElement(descriptor, 5, value.imageName) }
        if (output.shouldEncodeElementDefault(descriptor, 6) || value.isBelow) { output.encodeBooleanElement(descriptor, 6, value.isBelow) }
        // NetTransform is a data class, so this compares all six values with a fresh default
        // instance; a transform with only tx = 5.0 is written, and NetTransformSerializer then
        // emits just tx inside it.
        if (output.shouldEncodeElementDefault(descriptor, 7) || value.transform != NetTransform()) { output.encodeSerializableElement(descriptor, 7, NetTransformSerializer, value.transform) }
        if (output.shouldEncodeElementDefault(descriptor, 8) || value.type != 0) { output.encodeIntElement(descriptor, 8, value.type) }
        if (output.shouldEncodeElementDefault(descriptor, 9) || value.url != "") { output.encodeStringElement(descriptor, 9, value.url) }
        // Must pair with beginStructure so the format can close the object.
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): NetSticker {
        val input = decoder.beginStructure(descriptor)
        var centerXPro = 0.0
        var centerY = 0.0
        var width = 0.0
        var height = 0.0
        var ratio = 0.0
        var imageName = ""
        var isBelow = false
        // Starts null, so the first decode of element 7 has no previous value; it stays null if
        // the element never arrives, which the mask check below covers.
        var transform: NetTransform? = null
        var type = 0
        var url = ""

        // Bit i is set once element i is read; for example, reading centerY and imageName leaves
        // 0x2 or 0x20 = 0x22.
        var seen1 = 0
        var end = false
        while (!end) {
            // Indexes come in input order, not descriptor order, and -1 ends the object; any other
            // index outside 0..9 throws UnknownFieldException.
            when (val index = input.decodeElementIndex(descriptor)) {
                -1 -> end = true
                0 -> { centerXPro = input.decodeDoubleElement(descriptor, 0); seen1 = seen1 or 0x1 }
                1 -> { centerY = input.decodeDoubleElement(descriptor, 1); seen1 = seen1 or 0x2 }
                2 -> { width = input.decodeDoubleElement(descriptor, 2); seen1 = seen1 or 0x4 }
                3 -> { height = input.decodeDoubleElement(descriptor, 3); seen1 = seen1 or 0x8 }
                4 -> { ratio = input.decodeDoubleElement(descriptor, 4); seen1 = seen1 or 0x10 }
                5 -> { imageName = input.decodeStringElement(descriptor, 5); seen1 = seen1 or 0x20 }
                6 -> { isBelow = input.decodeBooleanElement(descriptor, 6); seen1 = seen1 or 0x40 }
                // The value decoded so far is passed as the previous value, null on first sight,
                // so a repeated transform key receives the earlier result.
                7 -> { transform = input.decodeSerializableElement(descriptor, 7, NetTransformSerializer, transform); seen1 = seen1 or 0x80 }
                8 -> { type = input.decodeIntElement(descriptor, 8); seen1 = seen1 or 0x100 }
                9 -> { url = input.decodeStringElement(descriptor, 9); seen1 = seen1 or 0x200 }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // Except for transform, each local already holds its default, so the mask matters only
        // there: with bit 0x80 clear, transform becomes NetTransform(); otherwise it takes the
        // decoded value.
        return NetSticker().apply {
            this.centerXPro = if ((seen1 and 0x1) == 0) 0.0 else centerXPro
            this.centerY = if ((seen1 and 0x2) == 0) 0.0 else centerY
            this.width = if ((seen1 and 0x4) == 0) 0.0 else width
            this.height = if ((seen1 and 0x8) == 0) 0.0 else height
            this.ratio = if ((seen1 and 0x10) == 0) 0.0 else ratio
            this.imageName = if ((seen1 and 0x20) == 0) "" else imageName
            this.isBelow = if ((seen1 and 0x40) == 0) false else isBelow
            this.transform = if ((seen1 and 0x80) == 0) NetTransform() else transform!!
            this.type = if ((seen1 and 0x100) == 0) 0 else type
            this.url = if ((seen1 and 0x200) == 0) "" else url
        }
    }
}
