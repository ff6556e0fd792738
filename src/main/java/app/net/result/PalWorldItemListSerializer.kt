/*
 * Encodes and decodes PalWorldItemList, a paged record set with ten optional elements: the lists
 * records and orders, the nullable strings countId and maxLimit, four Int paging numbers and two
 * Boolean flags. The two list serializers come from PalWorldItemList.childSerializers at indexes 0
 * and 5. Every method depends on the descriptor's element order matching both that array and the
 * index numbers used in serialize and deserialize. serialize drops each element equal to its
 * default unless the format asks for defaults. deserialize reads elements in any order and records
 * each one in a ten-bit mask handed to a PalWorldItemList constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.result

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object PalWorldItemListSerializer : GeneratedSerializer<PalWorldItemList> {

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.result.PalWorldItemList", this, 10).apply {
        addElement("records", true)
        addElement("countId", true)
        addElement("current", true)
        addElement("maxLimit", true)
        addElement("optimizeCountSql", true)
        addElement("orders", true)
        addElement("pages", true)
        addElement("searchCount", true)
        addElement("size", true)
        addElement("total", true)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    override fun childSerializers(): Array<KSerializer<*>> {
        // Only entries 0 and 5 of ks are used. The other eight serializers are built directly here
        // and must match the field types decoded below.
        val ks = PalWorldItemList.childSerializers 
	return arrayOf(
            ks[0].value,
            String.serializer().nullable,
            Int.serializer(),
            String.serializer().nullable,
            Boolean.serializer(),
            ks[5].value,
            Int.serializer(),
            Boolean.serializer(),
            Int.serializer(),
            Int.serializer())
    }

    override fun serialize(encoder: Encoder, value: PalWorldItemList) {
        val desc = descriptor
        val composite = encoder.beginStructure(desc)
        val ks = PalWorldItemList.childSerializers 
	val shouldEncode = composite.shouldEncodeElementDefault(desc, 0)
	// A list counts as default when it equals an empty list, so an empty records list is written
	// only if defaults are requested.
	if (shouldEncode || value.records != listOf<Any>()) {
	    composite.encodeSerializableElement(desc, 0, ks[0].value, value.records)
	}
	val shouldEncode2 = composite.shouldEncodeElementDefault(desc, 1)
	if (shouldEncode2 || value.countId != null) {
	    composite.encodeNullableSerializableElement(desc, 1, String.serializer(), value.countId)
	}
	val shouldEncode3 = composite.shouldEncodeElementDefault(desc, 2)
	if (shouldEncode3 || value.current != 0) {
	    composite.encodeIntElement(desc, 2, value.current)
	}
	val shouldEncode4 = composite.shouldEncodeElementDefault(desc, 3)
	if (shouldEncode4 || value.maxLimit != null) {
	    composite.encodeNullableSerializableElement(desc, 3, String.serializer(), value.maxLimit)
	}
	val shouldEncode5 = composite.shouldEncodeElementDefault(desc, 4)
	// The flags default to false, so each one is written only when true or when defaults are
	// requested.
	if (shouldEncode5 || value.optimizeCountSql) {
	    composite.encodeBooleanElement(desc, 4, value.optimizeCountSql)
	}
	val shouldEncode6 = composite.shouldEncodeElementDefault(desc, 5)
	if (shouldEncode6 || value.orders != listOf<Any>()) {
	    composite.encodeSerializableElement(desc, 5, ks[5].value, value.orders)
	}
	val shouldEncode7 = composite.shouldEncodeElementDefault(desc, 6)
	// Int paging fields are omitted at 0. For example, pages 0 with total 25 writes total but not
	// pages.
	if (shouldEncode7 || value.pages != 0) {
	    composite.encodeIntElement(desc, 6, value.pages)
	}
	val shouldEncode8 = composite.shouldEncodeElementDefault(desc, 7)
	if (shouldEncode8 || value.searchCount) {
	    composite.encodeBooleanElement(desc, 7, value.searchCount)
	}
	val shouldEncode9 = composite.shouldEncodeElementDefault(desc, 8)
	if (shouldEncode9 || value.size != 0) {
	    composite.encodeIntElement(desc, 8, value.size)
	}
	val shouldEncode10 = composite.shouldEncodeElementDefault(desc, 9)
	if (shouldEncode10 || value.total != 0) {
	    composite.encodeIntElement(desc, 9, value.total)
	}
	composite.endStructure(desc)
    }

    override fun deserialize(decoder: Decoder): PalWorldItemList {
        val desc = descriptor
        val composite = decoder.beginStructure(desc)
        val ks = PalWorldItemList.childSerializers 
	// Lists and nullable strings start as null, and the Int and Boolean locals start at their
	// defaults. Absent elements reach the constructor with these values and a clear bit.
	var records: List<Any>? = null
	var countId: String? = null
	var current: Int = 0
	var maxLimit: String? = null
	var optimizeCountSql: Boolean = false
	var orders: List<Any>? = null
	var pages: Int = 0
	var searchCount: Boolean = false
	var size: Int = 0
	var total: Int = 0
	// one bit per element that was present in the input
	var bitMask0: Int = 0
	loop@ while (true) {
	    val index = composite.decodeElementIndex(desc)
	    when(index) {
	        -1 -> break@loop
		0 -> {
		    // The serializer taken from ks has no fixed element type, so the decoded value is cast
		    // back to List<Any>?.
		    records = composite.decodeSerializableElement(desc, 0, ks[0].value, records) as List<Any>?
		    bitMask0 = bitMask0 or 0x1
		}

		1 -> {
		    countId = composite.decodeNullableSerializableElement(desc, 1, String.serializer(), countId)
		    bitMask0 = bitMask0 or 0x2
		}

		2 -> {
		    current = composite.decodeIntElement(desc, 2)
		    bitMask0 = bitMask0 or 0x4
		}

		3 -> {
		    // An explicit null for maxLimit leaves it null but still sets bit 0x8, so the
		    // constructor sees the field as present.
		    maxLimit = composite.decodeNullableSerializableElement(desc, 3, String.serializer(), maxLimit)
		    bitMask0 = bitMask0 or 0x8
		}

		4 -> {
		    optimizeCountSql = composite.decodeBooleanElement(desc, 4)
		    bitMask0 = bitMask0 or 0x10
		}

		5 -> {
		    // orders follows the same pattern as records, using the serializer at ks index 5.
		    orders = composite.decodeSerializableElement(desc, 5, ks[5].value, orders) as List<Any>?
		    bitMask0 = bitMask0 or 0x20
		}

		6 -> {
		    pages = composite.decodeIntElement(desc, 6)
		    bitMask0 = bitMask0 or 0x40
		}

		7 -> {
		    searchCount = composite.decodeBooleanElement(desc, 7)
		    bitMask0 = bitMask0 or 0x80
		}

		8 -> {
		    size = composite.decodeIntElement(desc, 8)
		    bitMask0 = bitMask0 or 0x100
		}

		9 -> {
		    total = composite.decodeIntElement(desc, 9)
		    bitMask0 = bitMask0 or 0x200
		}

		else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
	    }
	}
	composite.endStructure(desc)
	// Example mask: input with records, current and total sets bits 0x1, 0x4 and 0x200, giving
	// 0x205. The other seven fields arrive at their starting values.
	return PalWorldItemList(bitMask0, records, countId, current, maxLimit, optimizeCountSql, orders, pages, searchCount, size, total)
    }
}
