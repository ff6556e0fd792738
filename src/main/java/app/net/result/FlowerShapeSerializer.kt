/*
 * Reads and writes FlowerShape by hand through the kotlinx.serialization structure API, with a
 * six-element descriptor whose indices fix the order of every encode and decode call. serialize
 * always writes id, and writes every other field only when the format asks for defaults or the
 * value differs from its default. deserialize accepts elements in any order, marks each one it
 * reads as a bit in a mask, and requires id. It then hands that mask and the raw values to
 * FlowerShape's mask-taking constructor.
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
object FlowerShapeSerializer : GeneratedSerializer<FlowerShape> {

    /**
     * Index order here, id 0 through sort 5, must match childSerializers, serialize and
     * deserialize; only id is marked non-optional, which is why deserialize checks bit 1 alone.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.result.FlowerShape", this, 6).apply {
            addElement("id", false)
            addElement("type", true)
            addElement("imageUrl", true)
            addElement("unlockOptions", true)
            addElement("status", true)
            addElement("sort", true)
        }

    override fun childSerializers(): Array<KSerializer<out Any?>> {
        // Element 3 reuses the list serializer held lazily in FlowerShape.childSerializers, so
        // both directions handle unlockOptions with the same serializer.
        val serializers = FlowerShape.childSerializers
        return arrayOf(
            String.serializer(), String.serializer(), String.serializer(),
            serializers[3].value, String.serializer(), Int.serializer()
        )
    }

    override fun serialize(
        encoder: Encoder,
        value: FlowerShape
    ) {
        val desc = descriptor
        val output = encoder.beginStructure(desc)
        output.encodeStringElement(desc, 0, value.id)
        // The defaults skipped are "0" for type and status, "" for imageUrl, an empty list and 0
        // for sort; e.g. id "a" with sort 3 and everything else at its default writes only id and
        // sort when defaults are not encoded.
        if (output.shouldEncodeElementDefault(desc, 1) || value.type != "0") output.encodeStringElement(desc, 1, value.type)
        if (output.shouldEncodeElementDefault(desc, 2) || value.imageUrl != "") output.encodeStringElement(desc, 2, value.imageUrl)
        if (output.shouldEncodeElementDefault(desc, 3) || value.unlockOptions != emptyList<Any?>()) output.encodeSerializableElement(
            desc,
            3,
            FlowerShape.childSerializers[3].value as KSerializer<Any?>,
            value.unlockOptions
        )
        if (output.shouldEncodeElementDefault(desc, 4) || value.status != "0") output.encodeStringElement(desc, 4, value.status)
        if (output.shouldEncodeElementDefault(desc, 5) || value.sort != 0) output.encodeIntElement(desc, 5, value.sort)
        output.endStructure(desc)
    }

    override fun deserialize(decoder: Decoder): FlowerShape {
        val desc = descriptor
        val input = decoder.beginStructure(desc)
        val serializers = FlowerShape.childSerializers
        // Bit n of seen1 marks element n as read: id 1, type 2, imageUrl 4, unlockOptions 8,
        // status 0x10, sort 0x20.
        var seen1 = 0
        var reading = true
        var id: String? = null
        var type: String? = null
        var imageUrl: String? = null
        var unlockOptions: List<FlowerUnlockOption>? = null
        var status: String? = null
        var sort = 0
        while (reading) {
            when (val index = input.decodeElementIndex(desc)) {
                -1 -> reading = false
                0 -> {
                    id = input.decodeStringElement(desc, 0); seen1 = seen1 or 1
                }

                1 -> {
                    type = input.decodeStringElement(desc, 1); seen1 = seen1 or 2
                }

                2 -> {
                    imageUrl = input.decodeStringElement(desc, 2); seen1 = seen1 or 4
                }

                3 -> {
                    // The current unlockOptions is passed as the previous value, so if the key
                    // appears twice the decoder receives the list from the first read.
                    val decoded = input.decodeSerializableElement(desc, 3, serializers[3].value as KSerializer<Any?>, unlockOptions)
                    seen1 = seen1 or 8
                    unlockOptions = decoded as List<FlowerUnlockOption>
                }

                4 -> {
                    status = input.decodeStringElement(desc, 4); seen1 = seen1 or 0x10
                }

                5 -> {
                    sort = input.decodeIntElement(desc, 5); seen1 = seen1 or 0x20
                }

                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
            }
        }

        input.endStructure(desc)
        // Only id is required; a missing id throws here, after endStructure, with the mask showing
        // which elements did arrive.
        if ((seen1 and 1) == 0) kotlinx.serialization.internal.throwMissingFieldException(seen1, 1, desc)
        return FlowerShape(
            seen1,
            id, type, imageUrl, unlockOptions, status, sort
        )
    }
}
