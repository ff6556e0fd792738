/*
 * Converts NetEmjRecord to and from a fifteen-element structure for kotlinx.serialization formats.
 * Six string elements may hold null: authorId, describe, packId, systemImageName, url and workId.
 * The descriptor, childSerializers, the deserialize branches and the serialize calls all share the
 * same index for each element. deserialize tracks which indexes arrived in a bit mask and falls
 * back to fixed values for absent ones. serialize omits each value that equals its fallback, so a
 * record written and read back keeps the same field values.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.diary.page

import kotlinx.serialization.builtins.nullable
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

object NetEmjRecordSerializer : GeneratedSerializer<NetEmjRecord> {
    /**
     * Every element is optional. recordType and sourceType sit at 8 and 9, after serverVersion,
     * and the mask bits and encode calls use those numbers, so moving an addElement call would
     * misalign fields.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.sync.EmjSyncModels.NetEmjRecord", this, 15).apply {
            addElement("authorId", true)
            addElement("createDateValue", true)
            addElement("describe", true)
            addElement("isDelete", true)
            addElement("packId", true)
            addElement("score", true)
            addElement("serverId", true)
            addElement("serverVersion", true)
            addElement("recordType", true)
            addElement("sourceType", true)
            addElement("systemImageName", true)
            addElement("updateDateValue", true)
            addElement("url", true)
            addElement("uuid", true)
            addElement("workId", true)
        }

    /**
     * Nullable entries at 0, 2, 4, 10, 12 and 14 match the elements that deserialize reads with
     * decodeNullableSerializableElement. The non-null string entries at 6, 7, 8 and 13 are read
     * with decodeStringElement.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = StringSerializer
        return arrayOf(
            stringSerializer.nullable,
            LongSerializer,
            stringSerializer.nullable,
            IntSerializer,
            stringSerializer.nullable,
            IntSerializer,
            stringSerializer,
            stringSerializer,
            stringSerializer,
            IntSerializer,
            stringSerializer.nullable,
            LongSerializer,
            stringSerializer.nullable,
            stringSerializer,
            stringSerializer.nullable,
        )
    }

    /**
     * Reads elements in any order the decoder reports, sets bit i of seenMask for each element i
     * read, and after DECODE_DONE builds the record from decoded values or fallbacks.
     */
    override fun deserialize(decoder: Decoder): NetEmjRecord {
        val compositeDecoder: CompositeDecoder = decoder.beginStructure(descriptor)
        var authorId: String? =
            null
        var createDateValue = 0L
        var describe: String? =
            null
        var isDelete = 0
        var packId: String? =
            null
        var score = 0
        var serverId = ""
        var serverVersion = ""
        // Unlike the pack serializer, these locals already start at the fallbacks, "EMRecord" and
        // 1. The mask checks in the constructor call repeat the same values, so either would give
        // the same result.
        var recordType = "EMRecord"
        var sourceType = 1
        var systemImageName: String? =
            null
        var updateDateValue = 0L
        var url: String? =
            null
        var uuid = ""
        var workId: String? =
            null
        // Fifteen bits are used, so the mask stays between 0 and 32767.
        var seenMask = 0
        var keepReading = true

        while (keepReading) {
            // Any index that is neither DECODE_DONE nor 0 to 14 throws UnknownFieldException.
            when (val elementIndex = compositeDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> keepReading = false
                0 -> {
                    // The local's current value is passed as the previous value, which is null the
                    // first time. The result may be null when the input holds an explicit null.
                    authorId = compositeDecoder.decodeNullableSerializableElement(descriptor, 0, StringSerializer, authorId)
                    seenMask = seenMask or (1 shl 0)
                }
                1 -> {
                    createDateValue = compositeDecoder.decodeLongElement(descriptor, 1)
                    seenMask = seenMask or (1 shl 1)
                }
                2 -> {
                    describe = compositeDecoder.decodeNullableSerializableElement(descriptor, 2, StringSerializer, describe)
                    seenMask = seenMask or (1 shl 2)
                }
                3 -> {
                    isDelete = compositeDecoder.decodeIntElement(descriptor, 3)
                    seenMask = seenMask or (1 shl 3)
                }
                4 -> {
                    packId = compositeDecoder.decodeNullableSerializableElement(descriptor, 4, StringSerializer, packId)
                    seenMask = seenMask or (1 shl 4)
                }
                5 -> {
                    score = compositeDecoder.decodeIntElement(descriptor, 5)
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
                    recordType = compositeDecoder.decodeStringElement(descriptor, 8)
                    seenMask = seenMask or (1 shl 8)
                }
                9 -> {
                    // sourceType falls back to 1, so an input that omits it yields 1, not 0.
                    sourceType = compositeDecoder.decodeIntElement(descriptor, 9)
                    seenMask = seenMask or (1 shl 9)
                }
                10 -> {
                    systemImageName = compositeDecoder.decodeNullableSerializableElement(descriptor, 10, StringSerializer, systemImageName)
                    seenMask = seenMask or (1 shl 10)
                }
                11 -> {
                    updateDateValue = compositeDecoder.decodeLongElement(descriptor, 11)
                    seenMask = seenMask or (1 shl 11)
                }
                12 -> {
                    url = compositeDecoder.decodeNullableSerializableElement(descriptor, 12, StringSerializer, url)
                    seenMask = seenMask or (1 shl 12)
                }
                13 -> {
                    uuid = compositeDecoder.decodeStringElement(descriptor, 13)
                    seenMask = seenMask or (1 shl 13)
                }
                14 -> {
                    workId = compositeDecoder.decodeNullableSerializableElement(descriptor, 14, StringSerializer, workId)
                    seenMask = seenMask or (1 shl 14)
                }

                else -> throw UnknownFieldException(elementIndex)
            }
        }

        // Closes the structure only after DECODE_DONE, once every element has been read.
        compositeDecoder.endStructure(descriptor)
        // For example, input holding only uuid and sourceType 0 gives seenMask 8192 or 512 = 8704.
        // sourceType stays 0, recordType becomes "EMRecord", both dates become 0 and all six
        // nullable fields become null.
        return NetEmjRecord(
            authorId = if (seenMask and (1 shl 0) == 0) null else authorId,
            createDateValue = if (seenMask and (1 shl 1) == 0) 0L else createDateValue,
            describe = if (seenMask and (1 shl 2) == 0) null else describe,
            isDelete = if (seenMask and (1 shl 3) == 0) 0 else isDelete,
            packId = if (seenMask and (1 shl 4) == 0) null else packId,
            score = if (seenMask and (1 shl 5) == 0) 0 else score,
            serverId = if (seenMask and (1 shl 6) == 0) "" else serverId,
            serverVersion = if (seenMask and (1 shl 7) == 0) "" else serverVersion,
            recordType = if (seenMask and (1 shl 8) == 0) "EMRecord" else recordType,
            sourceType = if (seenMask and (1 shl 9) == 0) 1 else sourceType,
            systemImageName = if (seenMask and (1 shl 10) == 0) null else systemImageName,
            updateDateValue = if (seenMask and (1 shl 11) == 0) 0L else updateDateValue,
            url = if (seenMask and (1 shl 12) == 0) null else url,
            uuid = if (seenMask and (1 shl 13) == 0) "" else uuid,
            workId = if (seenMask and (1 shl 14) == 0) null else workId
        )
    }

    /**
     * Each element is written when it differs from the value deserialize uses for a missing
     * element. A value equal to that is written only when compositeEncoder.shouldEncodeElementDefault(descriptor, 0) is true.
     */
    override fun serialize(encoder: Encoder, value: NetEmjRecord) {
        // Writes elements in ascending index order from 0 to 14. Formats that keep write order
        // therefore emit them in that order.
        val compositeEncoder: CompositeEncoder = encoder.beginStructure(descriptor)
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || value.authorId != null) {
            // Null counts as the default here, so an explicit null is written only when
            // compositeEncoder.shouldEncodeElementDefault(descriptor, 0) is true.
            compositeEncoder.encodeNullableSerializableElement(descriptor, 0, StringSerializer, value.authorId)
        }
        // A zero creation date is never written, whatever the default-encoding setting.
        if (value.createDateValue != 0L) {
            // A zero date that is skipped here reads back as 0 through the missing-element
            // fallback, so the round trip still holds.
            compositeEncoder.encodeLongElement(descriptor, 1, value.createDateValue)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 2) || value.describe != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 2, StringSerializer, value.describe)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 3) || value.isDelete != 0) {
            compositeEncoder.encodeIntElement(descriptor, 3, value.isDelete)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 4) || value.packId != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 4, StringSerializer, value.packId)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 5) || value.score != 0) {
            compositeEncoder.encodeIntElement(descriptor, 5, value.score)
        }
        // serverId and uuid cannot be null here, so blank is treated as their default.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 6) || value.serverId != "") {
            compositeEncoder.encodeStringElement(descriptor, 6, value.serverId)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 7) || value.serverVersion != "") {
            compositeEncoder.encodeStringElement(descriptor, 7, value.serverVersion)
        }
        // Compared with "EMRecord" because that is the fallback deserialize uses for a missing
        // element 8.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 8) || value.recordType != "EMRecord") {
            compositeEncoder.encodeStringElement(descriptor, 8, value.recordType)
        }
        // The fallback for sourceType is 1, not 0, so a 0 is always written while a 1 is written
        // only when compositeEncoder.shouldEncodeElementDefault(descriptor, 9) is true.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 9) || value.sourceType != 1) {
            compositeEncoder.encodeIntElement(descriptor, 9, value.sourceType)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 10) || value.systemImageName != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 10, StringSerializer, value.systemImageName)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 11) || value.updateDateValue != 0L) {
            compositeEncoder.encodeLongElement(descriptor, 11, value.updateDateValue)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 12) || value.url != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 12, StringSerializer, value.url)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 13) || value.uuid != "") {
            compositeEncoder.encodeStringElement(descriptor, 13, value.uuid)
        }
        // Like the other nullable elements, workId is skipped when null unless the format asks for
        // defaults.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 14) || value.workId != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 14, StringSerializer, value.workId)
        }

        // Closes the structure after all fifteen checks, even when none of them wrote anything.
        compositeEncoder.endStructure(descriptor)
    }

    /**
     * Returns the shared empty array because NetEmjRecord takes no type parameters.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
