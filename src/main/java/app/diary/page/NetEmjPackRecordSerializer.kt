/*
 * Converts NetEmjPackRecord to and from a ten-element structure for any kotlinx.serialization
 * format, using the library's internal descriptor and serializer classes, which the Suppress
 * annotation makes accessible. The descriptor fixes each element's name and index.
 * childSerializers lists the element serializers in that same index order. deserialize and
 * serialize address elements only by those indexes, so all four places must agree. Elements left
 * out of the input take the data class defaults, and serialize leaves out values equal to them
 * unless the format asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.diary.page

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object NetEmjPackRecordSerializer : GeneratedSerializer<NetEmjPackRecord> {
    /**
     * Every element is added as optional, so input may omit any of them. The 0 to 9 indexes
     * assigned here are the ones the when branches match and the encode calls write, so reordering
     * these calls would swap fields silently.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.sync.EmjSyncModels.NetEmjPackRecord", this, 10).apply {
            addElement("colorHex", true)
            addElement("createDateValue", true)
            addElement("index", true)
            addElement("isDelete", true)
            addElement("name", true)
            addElement("recordType", true)
            addElement("serverId", true)
            addElement("serverVersion", true)
            addElement("updateDateValue", true)
            addElement("uuid", true)
        }

    /**
     * Order must match the descriptor. Indexes 1 and 8 are Long, 2 and 3 are Int, and every other
     * index is String.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer,
            LongSerializer,
            IntSerializer,
            IntSerializer,
            StringSerializer,
            StringSerializer,
            StringSerializer,
            StringSerializer,
            LongSerializer,
            StringSerializer,
        )
    }

    /**
     * Reads elements in whatever order the decoder reports them and records each seen index as a
     * bit in seenMask. After DECODE_DONE it builds the record, choosing for each field either the
     * decoded value or its default.
     */
    override fun deserialize(decoder: Decoder): NetEmjPackRecord {
        val compositeDecoder: CompositeDecoder = decoder.beginStructure(descriptor)
        var colorHex = ""
        var createDateValue = 0L
        var index = 0
        var isDelete = 0
        var name = ""
        // Starts blank, but the constructor call below substitutes "EMPack" whenever element 5
        // never appeared, so this blank value never reaches the record.
        var recordType =
            ""
        var serverId = ""
        var serverVersion = ""
        var updateDateValue = 0L
        var uuid = ""
        // Bit i set means element i was read. With ten elements the mask ranges from 0 to 1023.
        var seenMask = 0
        var keepReading = true

        while (keepReading) {
            // Any index that is neither DECODE_DONE nor 0 to 9 throws UnknownFieldException.
            when (val elementIndex = compositeDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> keepReading = false
                0 -> {
                    colorHex = compositeDecoder.decodeStringElement(descriptor, 0)
                    seenMask = seenMask or (1 shl 0)
                }
                1 -> {
                    createDateValue = compositeDecoder.decodeLongElement(descriptor, 1)
                    seenMask = seenMask or (1 shl 1)
                }
                2 -> {
                    index = compositeDecoder.decodeIntElement(descriptor, 2)
                    seenMask = seenMask or (1 shl 2)
                }
                3 -> {
                    // Kept as an Int on the wire. applyTo treats any nonzero value as deleted.
                    isDelete = compositeDecoder.decodeIntElement(descriptor, 3)
                    seenMask = seenMask or (1 shl 3)
                }
                4 -> {
                    name = compositeDecoder.decodeStringElement(descriptor, 4)
                    seenMask = seenMask or (1 shl 4)
                }
                5 -> {
                    recordType = compositeDecoder.decodeStringElement(descriptor, 5)
                    seenMask = seenMask or (1 shl 5)
                }
                6 -> {
                    serverId = compositeDecoder.decodeStringElement(descriptor, 6)
                    seenMask = seenMask or (1 shl 6)
                }
                7 -> {
                    // Kept as a string on the wire. applyTo parses it with toLongOrNull and keeps
                    // the pack's own version when parsing fails.
                    serverVersion = compositeDecoder.decodeStringElement(descriptor, 7)
                    seenMask = seenMask or (1 shl 7)
                }
                8 -> {
                    updateDateValue = compositeDecoder.decodeLongElement(descriptor, 8)
                    seenMask = seenMask or (1 shl 8)
                }
                9 -> {
                    uuid = compositeDecoder.decodeStringElement(descriptor, 9)
                    seenMask = seenMask or (1 shl 9)
                }

                else -> throw UnknownFieldException(elementIndex)
            }
        }

        // Called only after DECODE_DONE, so the structure is closed once every element has been
        // read.
        compositeDecoder.endStructure(descriptor)
        // Absent elements take the data class defaults. For example, input holding only name and
        // index gives seenMask 16 or 4 = 20, so colorHex becomes "" and recordType becomes
        // "EMPack".
        return NetEmjPackRecord(
            colorHex = if (seenMask and (1 shl 0) == 0) "" else colorHex,
            createDateValue = if (seenMask and (1 shl 1) == 0) 0L else createDateValue,
            index = if (seenMask and (1 shl 2) == 0) 0 else index,
            isDelete = if (seenMask and (1 shl 3) == 0) 0 else isDelete,
            name = if (seenMask and (1 shl 4) == 0) "" else name,
            recordType = if (seenMask and (1 shl 5) == 0) "EMPack" else recordType,
            serverId = if (seenMask and (1 shl 6) == 0) "" else serverId,
            serverVersion = if (seenMask and (1 shl 7) == 0) "" else serverVersion,
            updateDateValue = if (seenMask and (1 shl 8) == 0) 0L else updateDateValue,
            uuid = if (seenMask and (1 shl 9) == 0) "" else uuid
        )
    }

    /**
     * Each element is written when it differs from its constructor default. A value equal to its
     * default is written only when compositeEncoder.shouldEncodeElementDefault(descriptor, 0) is true, and otherwise a
     * default-constructed record encodes as an empty structure.
     */
    override fun serialize(encoder: Encoder, value: NetEmjPackRecord) {
        val compositeEncoder: CompositeEncoder = encoder.beginStructure(descriptor)
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || value.colorHex != "") {
            compositeEncoder.encodeStringElement(descriptor, 0, value.colorHex)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 1) || value.createDateValue != 0L) {
            compositeEncoder.encodeLongElement(descriptor, 1, value.createDateValue)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 2) || value.index != 0) {
            compositeEncoder.encodeIntElement(descriptor, 2, value.index)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 3) || value.isDelete != 0) {
            compositeEncoder.encodeIntElement(descriptor, 3, value.isDelete)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 4) || value.name != "") {
            compositeEncoder.encodeStringElement(descriptor, 4, value.name)
        }
        // recordType is compared with "EMPack" rather than blank, because that is the value
        // deserialize fills in when the element is missing. A record holding "EMPack" therefore
        // still reads back as "EMPack".
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 5) || value.recordType != "EMPack") {
            compositeEncoder.encodeStringElement(descriptor, 5, value.recordType)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 6) || value.serverId != "") {
            compositeEncoder.encodeStringElement(descriptor, 6, value.serverId)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 7) || value.serverVersion != "") {
            compositeEncoder.encodeStringElement(descriptor, 7, value.serverVersion)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 8) || value.updateDateValue != 0L) {
            compositeEncoder.encodeLongElement(descriptor, 8, value.updateDateValue)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 9) || value.uuid != "") {
            compositeEncoder.encodeStringElement(descriptor, 9, value.uuid)
        }

        // Closes the structure after all ten checks, whether or not any element was written.
        compositeEncoder.endStructure(descriptor)
    }

    /**
     * Returns the shared empty array because NetEmjPackRecord takes no type parameters.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
