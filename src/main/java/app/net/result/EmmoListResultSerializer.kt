/*
 * Serializer for EmmoListResult with a single required element, emmoList, encoded through
 * EmmoList's own serializer. Serialization always writes that element; deserialization reads
 * elements by index, notes in a mask whether emmoList appeared, and hands both the mask and the
 * possibly null value to an EmmoListResult constructor.
 */
package app.net.result

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
public object EmmoListResultSerializer : GeneratedSerializer<app.net.result.EmmoListResult> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("emmo.diary.app.entity.net.result.${"EmmoListResult"}") {
        // isOptional = false: the descriptor reports emmoList as a required element, and serialize
        // never skips it.
        element("emmoList", EmmoList.serializer().descriptor, isOptional = false)
    }

    public override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(EmmoList.serializer())

    public override fun serialize(encoder: Encoder, value: app.net.result.EmmoListResult) {
        val output = encoder.beginStructure(descriptor)
        output.encodeSerializableElement(descriptor, 0, EmmoList.serializer(), value.emmoList)
        output.endStructure(descriptor)
    }

    public override fun deserialize(decoder: Decoder): app.net.result.EmmoListResult {
        val input = decoder.beginStructure(descriptor)
        // Bit 1 is set only when index 0 was decoded; for input without emmoList the mask stays 0
        // and emmoList stays null.
        var bitMask0 = 0
        var readAll = true
        var emmoList: app.net.result.EmmoList? = null
        while (readAll) {
            val index = input.decodeElementIndex(descriptor)
            // Any index other than 0 or DECODE_DONE throws SerializationException.
            when (index) {
                CompositeDecoder.DECODE_DONE -> readAll = false
                0 -> {
                    emmoList = input.decodeSerializableElement(descriptor, 0, EmmoList.serializer(), emmoList) as app.net.result.EmmoList
                    bitMask0 = bitMask0 or 1
                }

                else -> throw SerializationException("An unknown field for index $index")
            }
        }
        input.endStructure(descriptor)
        return EmmoListResult(bitMask0, emmoList)
    }
}
