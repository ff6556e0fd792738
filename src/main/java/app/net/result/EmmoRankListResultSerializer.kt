/*
 * Converts EmmoRankListResult to and from a structure with one element, emmoList, for
 * kotlinx.serialization. The descriptor fixes that element's name at index 0. childSerializers,
 * serialize and deserialize all take the list serializer from EmmoRankListResult.childSerializers
 * at that same index, so the array and the descriptor must keep the same order. Decoding records
 * in a bit mask whether emmoList appeared and passes the mask, with the list, to an
 * EmmoRankListResult constructor.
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
object EmmoRankListResultSerializer : GeneratedSerializer<EmmoRankListResult> {

    /**
     * The second addElement argument is false, so emmoList is the only element in this file's
     * serializers not marked optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.result.EmmoRankListResult", this, 1).apply {
        addElement("emmoList", false)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    override fun childSerializers(): Array<KSerializer<*>> {
        // ks is read again in serialize and deserialize; entry 0 must be the serializer for the
        // emmoList type.
        val ks = EmmoRankListResult.childSerializers 
	return arrayOf(
            ks[0].value)
    }

    override fun serialize(encoder: Encoder, value: EmmoRankListResult) {
        val desc = descriptor
        val composite = encoder.beginStructure(desc)
        val ks = EmmoRankListResult.childSerializers 
	composite.encodeSerializableElement(desc, 0, ks[0].value, value.emmoList)
	composite.endStructure(desc)
    }

    override fun deserialize(decoder: Decoder): EmmoRankListResult {
        val desc = descriptor
        val composite = decoder.beginStructure(desc)
        val ks = EmmoRankListResult.childSerializers 
	var emmoList: List<Any>? = null
	// one bit per element that was present in the input
	var bitMask0: Int = 0
	loop@ while (true) {
	    // decodeElementIndex gives the index of the next element present in the input, or -1 once
	    // the structure is done. Elements may arrive in any order.
	    val index = composite.decodeElementIndex(desc)
	    when(index) {
	        -1 -> break@loop
		0 -> {
		    emmoList = composite.decodeSerializableElement(desc, 0, ks[0].value, emmoList) as List<Any>?
		    bitMask0 = bitMask0 or 0x1
		}

		else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
	    }
	}
	composite.endStructure(desc)
	// Bit 0x1 is set only if emmoList was read. Otherwise emmoList is still null when it is passed
	// on.
	return EmmoRankListResult(bitMask0, emmoList)
    }
}
