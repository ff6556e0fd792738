/*
 * Converts a GemstoneRecord of seven fields to and from a kotlinx serialization format with a
 * hand-written serializer. The descriptor assigns indices 0 to 6 in the order id, amount,
 * createTime, desc, ref, title, type. serialize, deserialize and childSerializers all rely on that
 * same order, so a field must be added or moved in all four places together. Every element is
 * optional: a missing key decodes to an empty string, to zero, or to null for ref.
 */
package app.net.result

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object GemstoneRecordSerializer : GeneratedSerializer<GemstoneRecord> {

    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("emmo.diary.app.entity.net.result.GemstoneRecord") {
            element("id", String.serializer().descriptor, isOptional = true)
            element("amount", Int.serializer().descriptor, isOptional = true)
            element("createTime", Long.serializer().descriptor, isOptional = true)
            element("desc", String.serializer().descriptor, isOptional = true)
            // ref is the only nullable element. Its descriptor is wrapped with nullable so that
            // formats accept an explicit null.
            element("ref", GemstoneRecordRefSerializer.nullable.descriptor, isOptional = true)
            element("title", String.serializer().descriptor, isOptional = true)
            element("type", Int.serializer().descriptor, isOptional = true)
        }

    /**
     * These serializers line up by position with the descriptor's elements, one per index.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer(),
            Int.serializer(),
            Long.serializer(),
            String.serializer(),
            GemstoneRecordRefSerializer.nullable,
            String.serializer(),
            Int.serializer()
        )
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> =
        emptyArray()

    override fun serialize(encoder: Encoder, value: GemstoneRecord) {
        val output = encoder.beginStructure(descriptor)
        // Each field is written only when it differs from its default or the format encodes
        // defaults. For example, with defaults off, a record with amount 0 and type 3 emits type
        // but leaves out amount.
        if (output.shouldEncodeElementDefault(this.descriptor, 0) || value.id != "") {
            output.encodeStringElement(this.descriptor, 0, value.id)
        }
        if (output.shouldEncodeElementDefault(this.descriptor, 1) || value.amount != 0) {
            output.encodeIntElement(this.descriptor, 1, value.amount)
        }
        if (output.shouldEncodeElementDefault(this.descriptor, 2) || value.createTime != 0L) {
            output.encodeLongElement(this.descriptor, 2, value.createTime)
        }
        if (output.shouldEncodeElementDefault(this.descriptor, 3) || value.desc != "") {
            output.encodeStringElement(this.descriptor, 3, value.desc)
        }
        // A null ref counts as the default, so a non-null ref is always written, through the
        // nullable element encoder.
        if (output.shouldEncodeElementDefault(this.descriptor, 4) || value.ref != null) {
            output.encodeNullableSerializableElement(
                this.descriptor,
                4,
                GemstoneRecordRefSerializer,
                value.ref
            )
        }
        if (output.shouldEncodeElementDefault(this.descriptor, 5) || value.title != "") {
            output.encodeStringElement(this.descriptor, 5, value.title)
        }
        if (output.shouldEncodeElementDefault(this.descriptor, 6) || value.type != 0) {
            output.encodeIntElement(this.descriptor, 6, value.type)
        }
        output.endStructure(this.descriptor)
    }

    override fun deserialize(decoder: Decoder): GemstoneRecord {
        // These locals hold the defaults that stand when a key is absent from the input.
        var cStrs = ""
        var cIntA = 0
        var cLongC = 0L
        var cStrD = ""
        var cObjRef: GemstoneRecordRef? = null
        var cStrT = ""
        var cIntP = 0
        val input = decoder.beginStructure(descriptor)
        // Keys may arrive in any order. Each reported index is routed to its own decode call until
        // DECODE_DONE.
        loop@ while (true) {
            when (val index = input.decodeElementIndex(this.descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    cStrs = input.decodeStringElement(this.descriptor, 0)
                }

                1 -> {
                    cIntA = input.decodeIntElement(this.descriptor, 1)
                }

                2 -> {
                    cLongC = input.decodeLongElement(this.descriptor, 2)
                }

                3 -> {
                    cStrD = input.decodeStringElement(this.descriptor, 3)
                }

                4 -> {
                    // The current ref is passed in as the previous value, which the decoder may
                    // use when the same key appears again.
                    cObjRef = input.decodeNullableSerializableElement(
                        this.descriptor,
                        4,
                        GemstoneRecordRefSerializer,
                        cObjRef
                    )
                }

                5 -> {
                    cStrT = input.decodeStringElement(this.descriptor, 5)
                }

                6 -> {
                    cIntP = input.decodeIntElement(this.descriptor, 6)
                }

                else -> {
                    // An index that the descriptor does not define ends decoding with an exception
                    // rather than being skipped.
                    throw SerializationException("An unknown field for index $index")
                }
            }
        }
        input.endStructure(this.descriptor)
        // Named arguments keep each decoded local tied to its field; for example, cIntP read at
        // index 6 becomes type.
        return GemstoneRecord(
            id = cStrs,
            amount = cIntA,
            createTime = cLongC,
            desc = cStrD,
            ref = cObjRef,
            title = cStrT,
            type = cIntP
        )
    }
}
