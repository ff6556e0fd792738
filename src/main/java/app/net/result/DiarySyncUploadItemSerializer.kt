/*
 * Converts DiarySyncUploadItem to and from a three-key structure named DiaryUuid, DiaryId and
 * Version. The descriptor, childSerializers and both when/if chains must agree on the same index
 * order: 0 is uuid, 1 is serverId and 2 is serverVersion. When encoding, a field is skipped while
 * it still holds its default, unless the format asks for defaults. When decoding, an Int bitmask
 * records which of the three keys were present, and it is handed to the model's constructor
 * together with the decoded values.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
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

/**
 * [DiarySyncUploadItem] 的 KSerializer。
 *
 * 三个字段都带默认值：
 *  - uuid = ""
 *  - serverId = null
 *  - serverVersion = null
 */
@OptIn(InternalSerializationApi::class)
object DiarySyncUploadItemSerializer : GeneratedSerializer<DiarySyncUploadItem> {
    /**
     * Each element is added as optional, so a payload missing any of the three keys still decodes.
     * The strings passed to addElement are the wire keys, and their position is the index used
     * everywhere below.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.result.DiarySyncUploadItem", this, 3).apply {
            // uuid
            addElement("DiaryUuid", true)
            // serverId
            addElement("DiaryId", true)
            // serverVersion
            addElement("Version", true)
        }

    /**
     * The entry types follow the element indices: a non-null String at 0, a nullable String at 1
     * and a nullable Int at 2.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer().nullable,
        Int.serializer().nullable,
    )

    /**
     * The model takes no type parameters, so there are no argument serializers to supply.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    override fun serialize(encoder: Encoder, value: DiarySyncUploadItem) {
        val composite = encoder.beginStructure(descriptor)
        // The element is written when the format requests defaults or when the value differs from
        // its default. With defaults off, uuid "" is omitted, while "abc" is written.
        if (composite.shouldEncodeElementDefault(descriptor, 0) || value.uuid != "") {
            composite.encodeStringElement(descriptor, 0, value.uuid)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 1) || value.serverId != null) {
            composite.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.serverId)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 2) || value.serverVersion != null) {
            composite.encodeNullableSerializableElement(descriptor, 2, Int.serializer(), value.serverVersion)
        }
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): DiarySyncUploadItem {
        // These locals stay null until their key arrives. The mask, not a null check, tells a
        // missing key apart from an explicit JSON null.
        var localUuid: String? = null
        var localServerId: String? = null
        var localServerVersion: Int? = null
        var isDecoding = true
        // Bit 1 is uuid, bit 2 is serverId and bit 4 is serverVersion. If only DiaryId and Version
        // arrive, bits = 2 or 4 = 6.
        var bits = 0
        val composite = decoder.beginStructure(descriptor)
        while (isDecoding) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> {
                    isDecoding = false
                    continue
                }

                0 -> {
                    localUuid = composite.decodeStringElement(descriptor, 0)
                    bits = bits or 1
                }

                1 -> {
                    // The current local is passed as the old value. Any later duplicate key
                    // overwrites the earlier one.
                    localServerId = composite.decodeNullableSerializableElement(descriptor, 1, String.serializer(), localServerId)
                    bits = bits or 2
                }

                2 -> {
                    localServerVersion = composite.decodeNullableSerializableElement(descriptor, 2, Int.serializer(), localServerVersion)
                    bits = bits or 4
                }

                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
            }
        }
        composite.endStructure(descriptor)
        // The arguments are serverVersion before uuid, which is not descriptor order. Keep this
        // order if the constructor's parameters change.
        return DiarySyncUploadItem(bits, localServerVersion, localUuid, localServerId)
    }
}
