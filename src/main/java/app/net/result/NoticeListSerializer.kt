/*
 * Converts NoticeList to and from kotlinx.serialization formats by hand, using the library's
 * internal plugin types that the file-level suppression makes reachable. The descriptor names
 * seven optional elements; childSerializers, serialize and the when branches in deserialize all
 * address them by the same indices. The records list uses the serializer taken from
 * NoticeList.childSerializers[3] through value, so writing and reading share one serializer for
 * it. Reading creates the object with NoticeList(0) and then assigns each property, so those
 * properties must stay writable.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.result

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object NoticeListSerializer : GeneratedSerializer<NoticeList> {
    final override val descriptor: SerialDescriptor = run {
        val elementsCount = 7
        PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.result.NoticeList", NoticeListSerializer, elementsCount).apply {
            addElement("current", true)
            addElement("optimizeCountSql", true)
            addElement("pages", true)
            addElement("records", true)
            addElement("searchCount", true)
            addElement("size", true)
            addElement("total", true)
        }
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    /**
     * Index 3 is the records serializer made nullable, since records may be null; the other six
     * entries are plain Int or Boolean serializers.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        IntSerializer,
        BooleanSerializer,
        IntSerializer,
        NoticeList.childSerializers[3].value.nullable,
        BooleanSerializer,
        IntSerializer,
        IntSerializer,
    )

    override fun serialize(encoder: Encoder, value: NoticeList) {
        val desc = descriptor
        val composite = encoder.beginStructure(desc)
        // The values skipped here are 0 for Ints, false for Booleans and null for records; each is
        // left out unless the format writes defaults.
        if (composite.shouldEncodeElementDefault(desc, 0) || value.current != 0) {
            composite.encodeIntElement(desc, 0, value.current)
        }
        // A Boolean is written only when it is true, so false never appears in the output unless
        // defaults are written.
        if (composite.shouldEncodeElementDefault(desc, 1) || value.optimizeCountSql) {
            composite.encodeBooleanElement(desc, 1, value.optimizeCountSql)
        }
        if (composite.shouldEncodeElementDefault(desc, 2) || value.pages != 0) {
            composite.encodeIntElement(desc, 2, value.pages)
        }
        if (composite.shouldEncodeElementDefault(desc, 3) || value.records != null) {
            // A non-null list goes through the shared records serializer; null is omitted.
            composite.encodeNullableSerializableElement(desc, 3, NoticeList.childSerializers[3].value, value.records)
        }
        if (composite.shouldEncodeElementDefault(desc, 4) || value.searchCount) {
            composite.encodeBooleanElement(desc, 4, value.searchCount)
        }
        if (composite.shouldEncodeElementDefault(desc, 5) || value.size != 0) {
            composite.encodeIntElement(desc, 5, value.size)
        }
        if (composite.shouldEncodeElementDefault(desc, 6) || value.total != 0) {
            composite.encodeIntElement(desc, 6, value.total)
        }
        composite.endStructure(desc)
    }

    override fun deserialize(decoder: Decoder): NoticeList {
        val desc = descriptor
        val composite = decoder.beginStructure(desc)
        var bitMask0 = 0
        var current = 0
        var optimizeCountSql = false
        var pages = 0
        // Holds the decoded records as List<*> until the end, where the element type is applied by
        // an unchecked cast.
        var localNullable: List<*>? = null
        var searchCount = false
        var size = 0
        var total = 0
        var unknownField = true
        loop@ while (unknownField) {
            when (val elementIndex = composite.decodeElementIndex(desc)) {
                -1 -> {
                    unknownField = false
                    break@loop
                }
                0 -> {
                    current = composite.decodeIntElement(desc, 0)
                    bitMask0 = bitMask0 or 1
                }
                1 -> {
                    optimizeCountSql = composite.decodeBooleanElement(desc, 1)
                    bitMask0 = bitMask0 or 2
                }
                2 -> {
                    pages = composite.decodeIntElement(desc, 2)
                    bitMask0 = bitMask0 or 4
                }
                3 -> {
                    // The cast checks only that the decoded value is a list or null; a repeated
                    // records key replaces the earlier list.
                    localNullable = composite.decodeNullableSerializableElement(desc, 3, NoticeList.childSerializers[3].value, localNullable) as List<*>?
                    bitMask0 = bitMask0 or 8
                }
                4 -> {
                    searchCount = composite.decodeBooleanElement(desc, 4)
                    bitMask0 = bitMask0 or 16
                }
                5 -> {
                    size = composite.decodeIntElement(desc, 5)
                    bitMask0 = bitMask0 or 32
                }
                6 -> {
                    total = composite.decodeIntElement(desc, 6)
                    bitMask0 = bitMask0 or 64
                }
                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (elementIndex))
            }
        }
        composite.endStructure(desc)
        // elements missing from the input take their default values
        val result = NoticeList(0)
        // Example: input with only current and records gives mask 1 or 8 = 9; 9 and 1 is 1, so
        // current keeps the decoded value, while 9 and 4 is 0, so pages is set to 0.
        result.current = if ((bitMask0 and 1) == 0) 0 else current
        result.optimizeCountSql = if ((bitMask0 and 2) == 0) false else optimizeCountSql
        result.pages = if ((bitMask0 and 4) == 0) 0 else pages
        // Because of erasure, this cast verifies only that the value is a List or null; element
        // types are whatever the records serializer produced.
        @Suppress("UNCHECKED_CAST")
        result.records = if ((bitMask0 and 8) == 0) null else localNullable as List<MessageRecord>?
        result.searchCount = if ((bitMask0 and 16) == 0) false else searchCount
        result.size = if ((bitMask0 and 32) == 0) 0 else size
        result.total = if ((bitMask0 and 64) == 0) 0 else total
        // Every property has been assigned above, so nothing set by NoticeList(0) survives unless
        // it matches a default.
        return result
    }
}
