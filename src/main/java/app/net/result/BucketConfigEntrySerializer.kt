/*
 * Converts a BucketConfigEntry, a pair of string fields, to and from any kotlinx serialization
 * format by hand. The descriptor fixes the element order: index 0 is dictLabel and index 1 is
 * dictValue. Both serialize and deserialize address fields by those indices, so the order must
 * stay in step across all of them.
 */
package app.net.result

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object BucketConfigEntrySerializer : GeneratedSerializer<BucketConfigEntry> {

    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("emmo.diary.app.entity.net.result.BucketConfigEntry") {
            // Both elements are optional, so input that lacks either key still decodes and leaves
            // that field as an empty string.
            element("dictLabel", String.serializer().descriptor, isOptional = true)
            element("dictValue", String.serializer().descriptor, isOptional = true)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer(), String.serializer())
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> =
        emptyArray()

    override fun serialize(encoder: Encoder, value: BucketConfigEntry) {
        val output = encoder.beginStructure(descriptor)
        // An empty string counts as the default and is skipped unless the format asks for
        // defaults. For example, a dictLabel of "" is left out of Json output when encodeDefaults
        // is off.
        if (output.shouldEncodeElementDefault(this.descriptor, 0) || value.dictLabel != "") {
            output.encodeStringElement(this.descriptor, 0, value.dictLabel)
        }
        if (output.shouldEncodeElementDefault(this.descriptor, 1) || value.dictValue != "") {
            output.encodeStringElement(this.descriptor, 1, value.dictValue)
        }
        output.endStructure(this.descriptor)
    }

    override fun deserialize(decoder: Decoder): BucketConfigEntry {
        // These locals start at the same empty defaults that a missing key leaves behind.
        var cStrDi = ""
        var cStrDv = ""
        val input = decoder.beginStructure(descriptor)
        // Elements are read in whatever order the decoder reports them, until DECODE_DONE. A
        // repeated index simply overwrites the value read before it.
        loop@ while (true) {
            when (val index = input.decodeElementIndex(this.descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    cStrDi = input.decodeStringElement(this.descriptor, 0)
                }

                1 -> {
                    cStrDv = input.decodeStringElement(this.descriptor, 1)
                }

                else -> {
                    throw SerializationException("An unknown field for index $index")
                }
            }
        }
        input.endStructure(this.descriptor)
        return BucketConfigEntry(
            dictLabel = cStrDi,
            dictValue = cStrDv
        )
    }
}
