/*
 * Hand-written kotlinx.serialization serializer for LocalBackupPayload, with the file-level
 * suppression letting it use the library's internal generated-serializer classes. The descriptor,
 * childSerializers, serialize and deserialize all share element indexes 0 to 3 for diaries,
 * emotions, packs and extras, so these must change together. Encoding skips an element that holds
 * its default (an empty list or null extras) unless the format asks for defaults. Decoding accepts
 * elements in any order, records which ones it saw in a bit field, and fills the unseen lists with
 * empty lists before building the payload.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.backup

import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(kotlinx.serialization.InternalSerializationApi::class)
object LocalBackupPayloadSerializer :
    kotlinx.serialization.internal.GeneratedSerializer<LocalBackupPayload> {
    override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
        PluginGeneratedSerialDescriptor("emmo.diary.app.utils.backup.LocalBackupPayload", this, 4).apply {
            addElement("diaries", isOptional = true)
            addElement("emotions", isOptional = true)
            addElement("packs", isOptional = true)
            addElement("extras", isOptional = true)
        }

    override fun typeParametersSerializers(): Array<kotlinx.serialization.KSerializer<*>> =
        emptyArray()

    /**
     * The order here must match the descriptor indexes: 0 diaries, 1 emotions, 2 packs and 3
     * extras, of which only extras is nullable.
     */
    override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> =
        arrayOf(
            ListSerializer(app.diary.page.NetDiaryRecord.serializer()),
            ListSerializer(app.diary.page.NetEmjRecord.serializer()),
            ListSerializer(LocalBackupPack.serializer()),
            LocalBackupExtras.serializer().nullable,
        )

    override fun serialize(
        encoder: kotlinx.serialization.encoding.Encoder,
        value: LocalBackupPayload,
    ) {
        val structure =
            encoder.beginStructure(descriptor)
        // shouldEncodeElementDefault lets a format set to encode defaults force the element out
        // even when it is empty.
        val shouldEncode0 =
            structure.shouldEncodeElementDefault(
                descriptor,
                0,
            )
        // List equality compares contents, so any empty list counts as the default and is skipped;
        // for example, diaries = listOf() writes no diaries key.
        if (shouldEncode0 || value.diaries !=
            java.util.Collections
                .emptyList<app.diary.page.NetDiaryRecord>()
        )
            structure.encodeSerializableElement(
                descriptor,
                0,
                ListSerializer(app.diary.page.NetDiaryRecord.serializer()),
                value.diaries,
            )
        val shouldEncode1 =
            structure.shouldEncodeElementDefault(
                descriptor,
                1,
            )
        if (shouldEncode1 || value.emotions !=
            java.util.Collections
                .emptyList<app.diary.page.NetEmjRecord>()
        )
            structure.encodeSerializableElement(
                descriptor,
                1,
                ListSerializer(app.diary.page.NetEmjRecord.serializer()),
                value.emotions,
            )
        val shouldEncode2 =
            structure.shouldEncodeElementDefault(
                descriptor,
                2,
            )
        if (shouldEncode2 || value.packs !=
            java.util.Collections
                .emptyList<app.backup.LocalBackupPack>()
        )
            structure.encodeSerializableElement(
                descriptor,
                2,
                ListSerializer(LocalBackupPack.serializer()),
                value.packs,
            )
        val shouldEncode3 =
            structure.shouldEncodeElementDefault(
                descriptor,
                3,
            )
        // Null extras are left out unless defaults are forced, and in that case an explicit null
        // is written.
        if (shouldEncode3 || value.extras != null) {
            structure.encodeNullableSerializableElement(
                descriptor,
                3,
                LocalBackupExtras.serializer(),
                value.extras,
            )
        }
        structure.endStructure(descriptor)
    }

    override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): LocalBackupPayload {
        val structure = decoder.beginStructure(descriptor)
        // Bits 0b1, 0b10, 0b100 and 0b1000 mark diaries, emotions, packs and extras as read, and
        // each list stays null until its element arrives.
        var bitField0: Int = 0
        var diaries: List<app.diary.page.NetDiaryRecord>? = null
        var emotions: List<app.diary.page.NetEmjRecord>? = null
        var packs: List<app.backup.LocalBackupPack>? = null
        var extras: LocalBackupExtras? = null
        // The loop runs until decodeElementIndex returns -1 for the end of the structure, and any
        // index above 3 raises UnknownFieldException.
        loop@ while (true) {
            when (val elementIndex = structure.decodeElementIndex(descriptor)) {
                -1 -> break@loop
                0 -> {
                    diaries =
                        structure.decodeSerializableElement<List<app.diary.page.NetDiaryRecord>>(
                            descriptor,
                            0,
                            ListSerializer(app.diary.page.NetDiaryRecord.serializer()),
                            diaries,
                        )
                    // The bit is set only after the assignment, so a set bit guarantees the !!
                    // below finds a non-null list.
                    bitField0 = bitField0 or 0b1
                }

                1 -> {
                    emotions =
                        structure.decodeSerializableElement<List<app.diary.page.NetEmjRecord>>(
                            descriptor,
                            1,
                            ListSerializer(app.diary.page.NetEmjRecord.serializer()),
                            emotions,
                        )
                    bitField0 = bitField0 or 0b10
                }

                2 -> {
                    packs =
                        structure.decodeSerializableElement<List<app.backup.LocalBackupPack>>(
                            descriptor,
                            2,
                            ListSerializer(LocalBackupPack.serializer()),
                            packs,
                        )
                    bitField0 = bitField0 or 0b100
                }

                3 -> {
                    extras =
                        structure.decodeNullableSerializableElement<LocalBackupExtras>(
                            descriptor,
                            3,
                            LocalBackupExtras.serializer(),
                            extras,
                        )
                    // Extras needs no default branch, because null stands both for an absent
                    // element and for an explicit null.
                    bitField0 = bitField0 or 0b1000
                }

                else -> throw UnknownFieldException(elementIndex)
            }
        }
        structure.endStructure(descriptor)
        // For example, input holding only packs gives bitField0 = 0b100, so diaries and emotions
        // become empty lists, packs is the decoded list and extras stays null.
        return LocalBackupPayload(
            diaries =
                if ((bitField0 and 0b1) == 0) {
                    java.util.Collections.emptyList()
                } else {
                    diaries!!
                },
            emotions =
                if ((bitField0 and 0b10) == 0) {
                    java.util.Collections.emptyList()
                } else {
                    emotions!!
                },
            packs =
                if ((bitField0 and 0b100) == 0) {
                    java.util.Collections.emptyList()
                } else {
                    packs!!
                },
            extras = extras,
        )
    }
}
