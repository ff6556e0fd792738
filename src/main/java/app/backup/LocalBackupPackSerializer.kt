/*
 * Encodes and decodes LocalBackupPack as a ten-element structure, using one element order
 * throughout: uuid at index 0 through serverVersion at index 9. The descriptor, the child
 * serializer list, serialize and deserialize all follow that order. serialize writes uuid
 * unconditionally and writes every other element only when it differs from its default or the
 * format asks for defaults. deserialize accepts elements in any order, records which ones arrived
 * in a bit mask, and fills the rest from a LocalBackupPack built from the uuid alone.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package app.backup

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.LongSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object LocalBackupPackSerializer : GeneratedSerializer<LocalBackupPack> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("emmo.diary.app.utils.backup.LocalBackupPack", this, 10).apply {
            // uuid is the only element added as non-optional, so it is the one element whose
            // absence makes decoding fail; the other nine may be left out of the input.
            addElement("uuid", false)
            addElement("name", true)
            addElement("colorHex", true)
            addElement("index", true)
            addElement("createDateValue", true)
            addElement("updateDateValue", true)
            addElement("recordType", true)
            addElement("isDelete", true)
            addElement("serverId", true)
            addElement("serverVersion", true)
        }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

    /**
     * Serializers are listed by element index and must stay aligned with the descriptor: index and
     * isDelete are Int, the two date values are Long, and the other six elements are String.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer,
        StringSerializer,
        StringSerializer,
        IntSerializer,
        LongSerializer,
        LongSerializer,
        StringSerializer,
        IntSerializer,
        StringSerializer,
        StringSerializer,
    )

    override fun serialize(encoder: Encoder, value: LocalBackupPack) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.uuid)
        // Each optional element is skipped when it equals the value checked here and the encoder
        // does not request defaults. For example, a pack whose name is "" produces no name
        // element, and decoding that output falls back to the constructor's name.
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.name != "") {
            output.encodeStringElement(descriptor, 1, value.name)
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.colorHex != "") {
            output.encodeStringElement(descriptor, 2, value.colorHex)
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.index != 0) {
            output.encodeIntElement(descriptor, 3, value.index)
        }
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.createDateValue != 0L) {
            output.encodeLongElement(descriptor, 4, value.createDateValue)
        }
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.updateDateValue != 0L) {
            output.encodeLongElement(descriptor, 5, value.updateDateValue)
        }
        // recordType is compared with "EMPack" rather than with an empty string, so by default it
        // is written only when it holds some other value.
        if (output.shouldEncodeElementDefault(descriptor, 6) || value.recordType != "EMPack") {
            output.encodeStringElement(descriptor, 6, value.recordType)
        }
        if (output.shouldEncodeElementDefault(descriptor, 7) || value.isDelete != 0) {
            output.encodeIntElement(descriptor, 7, value.isDelete)
        }
        if (output.shouldEncodeElementDefault(descriptor, 8) || value.serverId != "") {
            output.encodeStringElement(descriptor, 8, value.serverId)
        }
        if (output.shouldEncodeElementDefault(descriptor, 9) || value.serverVersion != "") {
            output.encodeStringElement(descriptor, 9, value.serverVersion)
        }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): LocalBackupPack {
        val input = decoder.beginStructure(descriptor)
        // reading serves only as the loop flag. A field value of -1 marks the end of input and sets
        // it to 0.
        var reading = 1
        // Bit n of present (value 1 shl n) is set when element n is read; a payload with only uuid
        // and index gives 1 or 8 = 9.
        var present = 0
        var uuid: String? = null
        var name: String? = null
        var colorHex: String? = null
        // Primitive locals start at 0 and are used only when their present bit is set; the
        // nullable String locals use null instead to mean "not read".
        var indexValue: Int = 0
        var createDateValue: Long = 0
        var updateDateValue: Long = 0
        var recordType: String? = null
        var isDelete: Int = 0
        var serverId: String? = null
        var serverVersion: String? = null
        while (reading != 0) {
            // Any index outside 0..9, including the library's unknown-name code, reaches the else
            // branch and throws UnknownFieldException.
            val field = input.decodeElementIndex(descriptor)
            when (field) {
                -1 -> reading = 0
                0 -> {
                    uuid = input.decodeStringElement(descriptor, 0)
                    present = present or 1
                }

                1 -> {
                    name = input.decodeStringElement(descriptor, 1)
                    present = present or 2
                }

                2 -> {
                    colorHex = input.decodeStringElement(descriptor, 2)
                    present = present or 4
                }

                3 -> {
                    indexValue = input.decodeIntElement(descriptor, 3)
                    present = present or 8
                }

                4 -> {
                    val createValue = input.decodeLongElement(descriptor, 4)
                    present = present or 16
                    createDateValue = createValue
                }

                5 -> {
                    val updateValue = input.decodeLongElement(descriptor, 5)
                    present = present or 32
                    updateDateValue = updateValue
                }

                6 -> {
                    recordType = input.decodeStringElement(descriptor, 6)
                    present = present or 64
                }

                7 -> {
                    isDelete = input.decodeIntElement(descriptor, 7)
                    present = present or 128
                }

                8 -> {
                    serverId = input.decodeStringElement(descriptor, 8)
                    present = present or 256
                }

                9 -> {
                    serverVersion = input.decodeStringElement(descriptor, 9)
                    present = present or 512
                }

                else -> throw UnknownFieldException(field)
            }
        }
        // endStructure runs before the missing-field check, so the decoder has consumed the whole
        // object even when decoding then fails.
        input.endStructure(descriptor)
        // Only uuid is mandatory. Input that carries just a name gives present = 2; bit 1 is
        // clear, so the missing-field error names uuid from the descriptor.
        if ((present and 1) == 0) kotlinx.serialization.internal.throwMissingFieldException(present, 1, descriptor)
        // uuid is non-null here because the check above passed. Unread Strings fall back through
        // ?: and unread numbers through their present bit to the values of LocalBackupPack(uuid).
        // So a decoded index of 0 is kept, while an absent index takes the constructor's default.
        return LocalBackupPack(uuid!!).let { d -> d.copy(
            name = name ?: d.name,
            colorHex = colorHex ?: d.colorHex,
            index = if (present and 8 != 0) indexValue else d.index,
            createDateValue = if (present and 16 != 0) createDateValue else d.createDateValue,
            updateDateValue = if (present and 32 != 0) updateDateValue else d.updateDateValue,
            recordType = recordType ?: d.recordType,
            isDelete = if (present and 128 != 0) isDelete else d.isDelete,
            serverId = serverId ?: d.serverId,
            serverVersion = serverVersion ?: d.serverVersion,
        ) }
    }
}
