/*
 * Converts FlowerColor to and from any kotlinx.serialization format by hand, using three elements.
 * The descriptor fixes each element's name and index, childSerializers gives their serializers in
 * that same order, and serialize and deserialize walk the same indices. Encoding leaves out an
 * element whose value equals "", 0 or "0" unless the format asks for defaults. Decoding records
 * each element it reads in a bit mask and passes the mask and the values to the FlowerColor
 * constructor.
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

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object FlowerColorSerializer : GeneratedSerializer<FlowerColor>{
    /**
     * Each element is added with the optional flag set, so a format accepts input that lacks any
     * of them. The order here fixes the indices used below.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.result.FlowerColor", this, 3).apply { 
            addElement("dictValue", true)
            addElement("dictSort", true)
            addElement("status", true)
        }
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
    /**
     * Entries must stay in descriptor index order: String for dictValue, Int for dictSort, String
     * for status.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer(),
            Int.serializer(),
            String.serializer(),
        )
    }
    
    override fun serialize(encoder: Encoder, value: FlowerColor) {
        val descriptor: SerialDescriptor = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        if(compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || value.dictValue != "") {
            compositeEncoder.encodeStringElement(descriptor, 0, value.dictValue)
        }
        if(compositeEncoder.shouldEncodeElementDefault(descriptor, 1) || value.dictSort != 0) {
            compositeEncoder.encodeIntElement(descriptor, 1, value.dictSort)
        }
        // status is compared with "0", not the empty string. A status of "0" is left out unless
        // defaults are requested, while "1" is written.
        if(compositeEncoder.shouldEncodeElementDefault(descriptor, 2) || value.status != "0") {
            compositeEncoder.encodeStringElement(descriptor, 2, value.status)
        }
        compositeEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): FlowerColor {
        val descriptor: SerialDescriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        // Bit i is set when element i is read. For input holding only dictSort and status, the
        // mask ends as 0b110, which is 6.
        var seen1 = 0 // "Mask" of deserialized fields
        var dictValue: String?=null
        var decoding = true
        var dictSort = 0
        var status: String?=null
        while(decoding){
            // decodeElementIndex yields -1 when the structure ends. Any index beyond 2 throws, so
            // the loop ends only on -1 or an error.
            val index = compositeDecoder.decodeElementIndex(descriptor)
            when(index){
                -1 -> {
                    decoding = false // End of structure
                }
                0 -> {
                    dictValue=compositeDecoder.decodeStringElement(descriptor,0)
                    seen1 = seen1 or 0b01
                }
                1 -> {
                    dictSort=compositeDecoder.decodeIntElement(descriptor,1)
                    seen1 = seen1 or 0b10
                }
                2 -> {
                    status=compositeDecoder.decodeStringElement(descriptor,2)
                    seen1 = seen1 or 0b100
                }
                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
            } 
        }
        compositeDecoder.endStructure(descriptor)
        return FlowerColor(seen1,dictValue,dictSort,status)
    }
}
