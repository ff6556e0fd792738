package app.diary.page

import gb.KSerializer
import gb.UnknownFieldException
import ib.SerialDescriptor
import jb.CompositeDecoder
import jb.CompositeEncoder
import jb.Decoder
import jb.Encoder
import kb.EMPTY_SERIALIZER_ARRAY
import kb.GeneratedSerializer
import kb.IntSerializer
import kb.LongSerializer
import kb.PluginGeneratedSerialDescriptor
import kb.StringSerializer

/**
 * Serializer for NetEmjPackRecord. Every element may be absent, and an absent one takes its
 * constructor default.
 */
object NetEmjPackRecordSerializer : GeneratedSerializer<NetEmjPackRecord> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.sync.EmjSyncModels.NetEmjPackRecord", this, 10).apply {
            // The true flag marks each element optional, so input that lacks any of these keys
            // still decodes.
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

    override fun childSerializers(): Array<KSerializer<*>> {
        // There is one entry per element, in descriptor order: 1 and 8 are Long, 2 and 3 are Int,
        // and the rest are String.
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

    override fun deserialize(decoder: Decoder): NetEmjPackRecord {
        val compositeDecoder: CompositeDecoder = decoder.beginStructure(descriptor)
        var colorHex = ""
        var createDateValue = 0L
        var index = 0
        var isDelete = 0
        var name = ""
        var recordType =
            ""
        var serverId = ""
        var serverVersion = ""
        var updateDateValue = 0L
        var uuid = ""
        // Bit n is set once element n is read. For example, input with only name and uuid gives (1
        // shl 4) or (1 shl 9) = 16 + 512 = 528.
        var seenMask = 0
        var keepReading = true

        while (keepReading) {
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

        compositeDecoder.endStructure(descriptor)
        // Unseen elements fall back to the constructor defaults, so the starting values above,
        // such as "" for recordType, never reach the result.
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
     * default is written only when compositeEncoder.l(descriptor) is true, and otherwise a
     * default-constructed record encodes as an empty structure.
     */
    override fun serialize(encoder: Encoder, value: NetEmjPackRecord) {
        val compositeEncoder: CompositeEncoder = encoder.beginStructure(descriptor)
        if (compositeEncoder.l(descriptor) || value.colorHex != "") {
            compositeEncoder.encodeStringElement(descriptor, 0, value.colorHex)
        }
        if (compositeEncoder.l(descriptor) || value.createDateValue != 0L) {
            compositeEncoder.encodeLongElement(descriptor, 1, value.createDateValue)
        }
        if (compositeEncoder.l(descriptor) || value.index != 0) {
            compositeEncoder.x(2, value.index, descriptor)
        }
        if (compositeEncoder.l(descriptor) || value.isDelete != 0) {
            compositeEncoder.x(3, value.isDelete, descriptor)
        }
        if (compositeEncoder.l(descriptor) || value.name != "") {
            compositeEncoder.encodeStringElement(descriptor, 4, value.name)
        }
        // recordType is compared with "EMPack", not "", to match its constructor default.
        if (compositeEncoder.l(descriptor) || value.recordType != "EMPack") {
            compositeEncoder.encodeStringElement(descriptor, 5, value.recordType)
        }
        if (compositeEncoder.l(descriptor) || value.serverId != "") {
            compositeEncoder.encodeStringElement(descriptor, 6, value.serverId)
        }
        if (compositeEncoder.l(descriptor) || value.serverVersion != "") {
            compositeEncoder.encodeStringElement(descriptor, 7, value.serverVersion)
        }
        if (compositeEncoder.l(descriptor) || value.updateDateValue != 0L) {
            compositeEncoder.encodeLongElement(descriptor, 8, value.updateDateValue)
        }
        if (compositeEncoder.l(descriptor) || value.uuid != "") {
            compositeEncoder.encodeStringElement(descriptor, 9, value.uuid)
        }

        compositeEncoder.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
