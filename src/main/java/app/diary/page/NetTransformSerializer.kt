/*
 * Converts NetTransform to and from kotlinx.serialization formats through six optional elements
 * named a, b, c, d, tx and ty. serialize drops any element equal to its default (1.0 for a and d,
 * 0.0 for the rest) unless the format requests defaults. deserialize restores missing elements to
 * those same values, so a default transform can encode as an empty object. NetStickerSerializer
 * calls this serializer for its transform element.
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
import kotlinx.serialization.internal.DoubleSerializer
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object NetTransformSerializer : GeneratedSerializer<NetTransform> {

    /**
     * The serial name is fixed, and all six elements are optional; the addElement order is the
     * index used by serialize, deserialize and childSerializers, so all of them must change
     * together.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.sync.DiarySyncModels.NetTransform", this, 6).apply {
            addElement("a", true)
            addElement("b", true)
            addElement("c", true)
            addElement("d", true)
            addElement("tx", true)
            addElement("ty", true)
        }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

    /**
     * All six elements are Double, so each index maps to DoubleSerializer.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            DoubleSerializer,
            DoubleSerializer,
            DoubleSerializer,
            DoubleSerializer,
            DoubleSerializer,
            DoubleSerializer,
        )

    override fun serialize(encoder: Encoder, value: NetTransform) {
        val output = encoder.beginStructure(descriptor)
        // Elements equal to the identity transform are skipped unless the format asks for them.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.a.compareTo(1.0) != 0) { output.encodeDoubleElement(descriptor, 0, value.a) }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.b.compareTo(0.0) != 0) { output.encodeDoubleElement(descriptor, 1, value.b) }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.c.compareTo(0.0) != 0) { output.encodeDoubleElement(descriptor, 2, value.c) }
        // a and d compare against 1.0, so d = 1.0 is omitted while d = 0.0 is written; b, c, tx
        // and ty compare against 0.0.
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.d.compareTo(1.0) != 0) { output.encodeDoubleElement(descriptor, 3, value.d) }
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.tx.compareTo(0.0) != 0) { output.encodeDoubleElement(descriptor, 4, value.tx) }
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.ty.compareTo(0.0) != 0) { output.encodeDoubleElement(descriptor, 5, value.ty) }
        // Closes the structure opened above, and every element call must come between the two.
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): NetTransform {
        val input = decoder.beginStructure(descriptor)
        // The locals begin at the same defaults that the mask check below falls back to, so empty
        // input decodes to a = 1, d = 1 and zeros.
        var a = 1.0
        var b = 0.0
        var c = 0.0
        var d = 1.0
        var tx = 0.0
        var ty = 0.0

        // Bit i is set for element i; for example, reading a and ty yields 0x1 or 0x20 = 0x21.
        var seen1 = 0
        var end = false
        while (!end) {
            // Indexes arrive in input order and may repeat, with the later value winning; -1 ends
            // the loop, and any other index outside 0..5 throws UnknownFieldException.
            when (val index = input.decodeElementIndex(descriptor)) {
                -1 -> end = true
                0 -> { a = input.decodeDoubleElement(descriptor, 0); seen1 = seen1 or 0x1 }
                1 -> { b = input.decodeDoubleElement(descriptor, 1); seen1 = seen1 or 0x2 }
                2 -> { c = input.decodeDoubleElement(descriptor, 2); seen1 = seen1 or 0x4 }
                3 -> { d = input.decodeDoubleElement(descriptor, 3); seen1 = seen1 or 0x8 }
                4 -> { tx = input.decodeDoubleElement(descriptor, 4); seen1 = seen1 or 0x10 }
                5 -> { ty = input.decodeDoubleElement(descriptor, 5); seen1 = seen1 or 0x20 }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // Each unset bit picks its field's default, the same value the local already held, and the
        // result is built on a fresh default instance.
        return NetTransform().apply {
            this.a = if ((seen1 and 0x1) == 0) 1.0 else a
            this.b = if ((seen1 and 0x2) == 0) 0.0 else b
            this.c = if ((seen1 and 0x4) == 0) 0.0 else c
            this.d = if ((seen1 and 0x8) == 0) 1.0 else d
            this.tx = if ((seen1 and 0x10) == 0) 0.0 else tx
            this.ty = if ((seen1 and 0x20) == 0) 0.0 else ty
        }
    }
}
