/*
 * Reads and writes a paged watering result with six keys: list, total, pages, records, current and
 * size. The descriptor made in init fixes each key's index, and serialize, deserialize and
 * childSerializers all address elements by those indices, so reordering one place without the
 * others would mismatch them. Only list is non-nullable; the other five are nullable and go
 * through the nullable element calls. Decoding gathers values into locals plus a bitmask of the
 * keys seen and passes both to the result's constructor.
 */
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
@file:Suppress("UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.result

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object FlowerWateringListResultSerializer :
    GeneratedSerializer<FlowerWateringListResult> {
    override val descriptor: SerialDescriptor

    init {
        val serialDesc =
            PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.result.FlowerWateringListResult", this, 6)
        // Each element is added with the optional flag, so any subset of the six keys, even none,
        // may appear in input.
        serialDesc.addElement("list", true)
        serialDesc.addElement("total", true)
        serialDesc.addElement("pages", true)
        serialDesc.addElement("records", true)
        serialDesc.addElement("current", true)
        serialDesc.addElement("size", true)
        descriptor = serialDesc
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> =
        emptyArray()

    /**
     * Order must match descriptor indices 0 to 5: list and records take their serializers from the
     * result's childSerializers, with records wrapped as nullable, while the four counters use the
     * built-in Int serializer made nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val types = FlowerWateringListResult.childSerializers
        return arrayOf(
            types[0].value,
            Int.serializer().nullable,
            Int.serializer().nullable,
            (types[3].value as KSerializer<List<FlowerWateringItem>>).nullable,
            Int.serializer().nullable,
            Int.serializer().nullable
        )
    }

    override fun serialize(
        encoder: Encoder,
        value: FlowerWateringListResult
    ) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        val companion = FlowerWateringListResult.Companion
        val types = FlowerWateringListResult.childSerializers
        // Each element is written only when the encoder asks for defaults or the value differs
        // from its default, which is an empty list for list and null for the rest; e.g. with
        // defaults off, total 3 and everything else unset encodes just total.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0)
            || value.list != emptyList<FlowerWateringItem>()
        ) {
            compositeEncoder.encodeSerializableElement(
                descriptor,
                0,
                types[0].value as KSerializer<List<FlowerWateringItem>>,
                value.list
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 1)
            || value.total != null
        ) {
            // The nullable element call lets a null total be written as null when defaults are
            // requested, rather than passing null to the non-null Int serializer.
            compositeEncoder.encodeNullableSerializableElement(
                descriptor,
                1,
                Int.serializer(),
                value.total
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 2)
            || value.pages != null
        ) {
            compositeEncoder.encodeNullableSerializableElement(
                descriptor,
                2,
                Int.serializer(),
                value.pages
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 3)
            || value.records != null
        ) {
            // records reuses the list serializer from index 3 of childSerializers, and the
            // nullable call handles a null records value.
            compositeEncoder.encodeNullableSerializableElement(
                descriptor,
                3,
                types[3].value as KSerializer<List<FlowerWateringItem>>,
                value.records
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 4)
            || value.current != null
        ) {
            compositeEncoder.encodeNullableSerializableElement(
                descriptor,
                4,
                Int.serializer(),
                value.current
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 5)
            || value.size != null
        ) {
            compositeEncoder.encodeNullableSerializableElement(
                descriptor,
                5,
                Int.serializer(),
                value.size
            )
        }
        compositeEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): FlowerWateringListResult {
        val compositeDecoder =
            decoder.beginStructure(descriptor)
        val types = FlowerWateringListResult.childSerializers
        // Each local starts null, and the mask gains one bit per element seen: 1 for list, 2
        // total, 4 pages, 8 records, 16 current, 32 size.
        var mask = 0
        var list: List<FlowerWateringItem>? = null
        var total: Int? = null
        var pages: Int? = null
        var records: List<FlowerWateringItem>? = null
        var current: Int? = null
        var size: Int? = null
        var reading = true
        // Elements arrive in whatever order the decoder yields them; -1 ends the loop and an index
        // above 5 throws.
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
                            types[0].value as KSerializer<List<FlowerWateringItem>>,
                            list
                        )
                    mask = mask or 1
                }
                1 -> {
                    // The value decoded so far is passed back as the previous value, so a repeated
                    // key is decoded with that value on hand.
                    total = compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        1,
                        Int.serializer(),
                        total
                    )
                    mask = mask or 2
                }
                2 -> {
                    pages = compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        2,
                        Int.serializer(),
                        pages
                    )
                    mask = mask or 4
                }
                3 -> {
                    records = compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        3,
                        types[3].value as KSerializer<List<FlowerWateringItem>>,
                        records
                    )
                    // Worked value: input holding only total and records leaves mask at 2 or 8,
                    // which is 10, and the other four locals null.
                    mask = mask or 8
                }
                4 -> {
                    current = compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        4,
                        Int.serializer(),
                        current
                    )
                    mask = mask or 16
                }
                5 -> {
                    size = compositeDecoder.decodeNullableSerializableElement(
                        descriptor,
                        5,
                        Int.serializer(),
                        size
                    )
                    mask = mask or 32
                }
                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (decodeElementIndex))
            }
        }
        compositeDecoder.endStructure(descriptor)
        // Arguments follow descriptor order after the mask; the constructor receives nulls for any
        // keys absent from input.
        return FlowerWateringListResult(mask, list, total, pages, records, current, size)
    }
}
