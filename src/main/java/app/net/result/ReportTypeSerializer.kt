/*
 * Converts ReportType to and from a fourteen-element structure. Seven elements are required:
 * dictCode (Long), dictSort (Int), dictLabel, dictValue, dictType, isDefault and status (Strings).
 * The other seven are nullable strings. serialize writes the required seven every time and writes
 * each optional one only when the format asks for defaults or the value differs from its default.
 * deserialize collects elements in any order into locals, records each index as a bit in flags,
 * and rejects input lacking any required bit. It then builds the object, with createBy as the one
 * optional element whose absent value is "" rather than null.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package app.net.result

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

object ReportTypeSerializer : GeneratedSerializer<ReportType> {

    /**
     * The false flag marks the seven elements with no default. The indexes here fix both the bit
     * each element sets in flags and its position in childSerializers.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.result.ReportType", this, 14).apply {
        addElement("dictCode", false)
        addElement("dictSort", false)
        addElement("dictLabel", false)
        addElement("dictValue", false)
        addElement("dictType", false)
        addElement("cssClass", true)
        addElement("listClass", true)
        addElement("isDefault", false)
        addElement("status", false)
        addElement("createBy", true)
        addElement("createTime", true)
        addElement("updateBy", true)
        addElement("updateTime", true)
        addElement("remark", true)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Entries are positional, indexes 0 to 13. Only indexes 5, 6 and 9 to 13 are nullable.
        return arrayOf(Long.serializer(), Int.serializer(), String.serializer(), String.serializer(), String.serializer(), String.serializer().nullable, String.serializer().nullable, String.serializer(), String.serializer(), String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable)
    }

    override fun serialize(encoder: Encoder, value: ReportType) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        // Required elements are written unconditionally, with no default check.
        compositeEncoder.encodeLongElement(descriptor, 0, value.dictCode)
        compositeEncoder.encodeIntElement(descriptor, 1, value.dictSort)
        compositeEncoder.encodeStringElement(descriptor, 2, value.dictLabel)
        compositeEncoder.encodeStringElement(descriptor, 3, value.dictValue)
        compositeEncoder.encodeStringElement(descriptor, 4, value.dictType)
        // cssClass, listClass, createTime, updateBy, updateTime and remark are skipped when null,
        // unless the format encodes defaults.
        var it = compositeEncoder.shouldEncodeElementDefault(descriptor, 5)
        if (it || value.cssClass != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 5, String.serializer(), value.cssClass)
        }
        it = compositeEncoder.shouldEncodeElementDefault(descriptor, 6)
        if (it || value.listClass != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 6, String.serializer(), value.listClass)
        }
        compositeEncoder.encodeStringElement(descriptor, 7, value.isDefault)
        compositeEncoder.encodeStringElement(descriptor, 8, value.status)
        it = compositeEncoder.shouldEncodeElementDefault(descriptor, 9)
        // createBy's default is "", not null. An empty createBy is skipped, while a null createBy
        // is written out as an explicit null.
        if (it || value.createBy != "") {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 9, String.serializer(), value.createBy)
        }
        it = compositeEncoder.shouldEncodeElementDefault(descriptor, 10)
        if (it || value.createTime != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 10, String.serializer(), value.createTime)
        }
        it = compositeEncoder.shouldEncodeElementDefault(descriptor, 11)
        if (it || value.updateBy != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 11, String.serializer(), value.updateBy)
        }
        it = compositeEncoder.shouldEncodeElementDefault(descriptor, 12)
        if (it || value.updateTime != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 12, String.serializer(), value.updateTime)
        }
        it = compositeEncoder.shouldEncodeElementDefault(descriptor, 13)
        if (it || value.remark != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 13, String.serializer(), value.remark)
        }
        compositeEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): ReportType {
        val compositeDecoder = decoder.beginStructure(descriptor)
        // 0 is only a placeholder. If dictCode or dictSort is missing, the required check throws
        // before these values are used.
        var dictCode: Long = 0
        var dictSort = 0
        var dictLabel: String? = null
        var dictValue: String? = null
        var dictType: String? = null
        var cssClass: String? = null
        var listClass: String? = null
        var isDefault: String? = null
        var status: String? = null
        var createBy: String? = null
        var createTime: String? = null
        var updateBy: String? = null
        var updateTime: String? = null
        var remark: String? = null
        var decodeDone = true
        var flags = 0
        // The loop runs while decodeDone is true, and DECODE_DONE ends it. Each branch ORs in 1
        // shl its index, so index 9 gives 512 and index 13 gives 8192.
        while (decodeDone) {
            when (val decodeElementIndex = compositeDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> decodeDone = false
                0 -> {
                    dictCode = compositeDecoder.decodeLongElement(descriptor, 0)
                    flags = flags or 1
                }
                1 -> {
                    dictSort = compositeDecoder.decodeIntElement(descriptor, 1)
                    flags = flags or 2
                }
                2 -> {
                    dictLabel = compositeDecoder.decodeStringElement(descriptor, 2)
                    flags = flags or 4
                }
                3 -> {
                    dictValue = compositeDecoder.decodeStringElement(descriptor, 3)
                    flags = flags or 8
                }
                4 -> {
                    dictType = compositeDecoder.decodeStringElement(descriptor, 4)
                    flags = flags or 16
                }
                5 -> {
                    cssClass = compositeDecoder.decodeNullableSerializableElement(descriptor, 5, String.serializer(), cssClass)
                    flags = flags or 32
                }
                6 -> {
                    listClass = compositeDecoder.decodeNullableSerializableElement(descriptor, 6, String.serializer(), listClass)
                    flags = flags or 64
                }
                7 -> {
                    isDefault = compositeDecoder.decodeStringElement(descriptor, 7)
                    flags = flags or 128
                }
                8 -> {
                    status = compositeDecoder.decodeStringElement(descriptor, 8)
                    flags = flags or 256
                }
                9 -> {
                    // The createBy read so far goes in as the previous value, and bit 512 is set
                    // even when the value read is null.
                    createBy = compositeDecoder.decodeNullableSerializableElement(descriptor, 9, String.serializer(), createBy)
                    flags = flags or 512
                }
                10 -> {
                    createTime = compositeDecoder.decodeNullableSerializableElement(descriptor, 10, String.serializer(), createTime)
                    flags = flags or 1024
                }
                11 -> {
                    updateBy = compositeDecoder.decodeNullableSerializableElement(descriptor, 11, String.serializer(), updateBy)
                    flags = flags or 2048
                }
                12 -> {
                    updateTime = compositeDecoder.decodeNullableSerializableElement(descriptor, 12, String.serializer(), updateTime)
                    flags = flags or 4096
                }
                13 -> {
                    remark = compositeDecoder.decodeNullableSerializableElement(descriptor, 13, String.serializer(), remark)
                    flags = flags or 8192
                }
                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (decodeElementIndex))
            }
        }
        compositeDecoder.endStructure(descriptor)
        // dictCode, dictSort, dictLabel, dictValue, dictType, isDefault and status are required
        if ((flags and 415) != 415) {
            // 415 is 1+2+4+8+16+128+256, the bits for indexes 0 to 4, 7 and 8. If every other
            // element is present but status is missing, flags and 415 is 159, so this throws and
            // names status.
            throwMissingFieldException(flags, 415, descriptor)
        }
        // createBy becomes "" only when bit 512 is unset. An explicit null that was read stays
        // null, and the other optional strings stay null when absent.
        return ReportType(dictCode, dictSort, dictLabel!!, dictValue!!, dictType!!, cssClass, listClass, isDefault!!, status!!, if ((flags and 512) != 0) createBy else "", createTime, updateBy, updateTime, remark)
    }
}
