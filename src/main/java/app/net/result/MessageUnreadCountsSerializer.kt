/*
 * Encodes and decodes MessageUnreadCounts as three optional Int elements, system, comment and
 * other, each defaulting to 0. serialize leaves out any count that is 0 unless the format asks for
 * defaults. deserialize collects the counts in input order and marks each one read in a bit mask.
 * It then passes the mask and all three values to a MessageUnreadCounts constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.result

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object MessageUnreadCountsSerializer : GeneratedSerializer<MessageUnreadCounts> {

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.result.MessageUnreadCounts", this, 3).apply {
        addElement("system", true)
        addElement("comment", true)
        addElement("other", true)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    override fun childSerializers(): Array<KSerializer<*>> {
	return arrayOf(
            Int.serializer(),
            Int.serializer(),
            Int.serializer())
    }

    override fun serialize(encoder: Encoder, value: MessageUnreadCounts) {
        val desc = descriptor
        val composite = encoder.beginStructure(desc)
	val shouldEncode = composite.shouldEncodeElementDefault(desc, 0)
	// Example with defaults not requested: counts system 3, comment 0 and other 1 produce output
	// holding only system and other.
	if (shouldEncode || value.system != 0) {
	    composite.encodeIntElement(desc, 0, value.system)
	}
	val shouldEncode2 = composite.shouldEncodeElementDefault(desc, 1)
	if (shouldEncode2 || value.comment != 0) {
	    composite.encodeIntElement(desc, 1, value.comment)
	}
	val shouldEncode3 = composite.shouldEncodeElementDefault(desc, 2)
	if (shouldEncode3 || value.other != 0) {
	    composite.encodeIntElement(desc, 2, value.other)
	}
	composite.endStructure(desc)
    }

    override fun deserialize(decoder: Decoder): MessageUnreadCounts {
        val desc = descriptor
        val composite = decoder.beginStructure(desc)
	// Locals start at 0, matching the defaults, so an absent count reaches the constructor as 0
	// with its bit clear.
	var system: Int = 0
	var comment: Int = 0
	var other: Int = 0
	// one bit per element that was present in the input
	var bitMask0: Int = 0
	loop@ while (true) {
	    // Input order does not matter. Each branch writes to its own local by index, and an index
	    // outside 0 to 2 throws.
	    val index = composite.decodeElementIndex(desc)
	    when(index) {
	        -1 -> break@loop
		0 -> {
		    system = composite.decodeIntElement(desc, 0)
		    bitMask0 = bitMask0 or 0x1
		}

		1 -> {
		    comment = composite.decodeIntElement(desc, 1)
		    bitMask0 = bitMask0 or 0x2
		}

		2 -> {
		    other = composite.decodeIntElement(desc, 2)
		    bitMask0 = bitMask0 or 0x4
		}

		else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
	    }
	}
	composite.endStructure(desc)
	// Mask bits 0x1, 0x2 and 0x4 follow indexes 0 to 2. Input holding only comment gives mask 0x2.
	return MessageUnreadCounts(bitMask0, system, comment, other)
    }
}
