/*
 * Serializer for SyncDiaryParams, whose four string elements are all optional. serialize writes
 * each element only when the format asks for defaults or when the value differs from a default
 * recomputed at encode time: a fresh UUID, the current uid, or the stored device identifier.
 * deserialize records which elements appeared in a mask. It passes that mask, with null for every
 * absent value, to a SyncDiaryParams constructor that takes it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.params

import app.AppBootstrap
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import java.util.UUID

object SyncDiaryParamsSerializer:GeneratedSerializer<SyncDiaryParams> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.params.SyncDiaryParams",this,4).apply{
        addElement("clientRequestId",true)
        addElement("userId",true)
        addElement("lastModifiedBy",true)
        addElement("data",true)
    }
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(StringSerializer, StringSerializer,StringSerializer,StringSerializer)
    }

    override fun serialize(encoder: Encoder, value: SyncDiaryParams) {
        @Suppress("DEPRECATION") val structure = encoder.beginStructure(descriptor)
        // The default is a fresh random id, so a set id is always written
        if (structure.shouldEncodeElementDefault(descriptor, 0) || value.clientRequestId != UUID.randomUUID().toString()) {
            structure.encodeStringElement(descriptor, 0, value.clientRequestId)
        }
        // A userId equal to the uid current at encode time is omitted from the output.
        if (structure.shouldEncodeElementDefault(descriptor, 1) || value.userId != AppBootstrap.getCurrentUid()) {
            structure.encodeStringElement(descriptor, 1, value.userId)
        }
        // This is evaluated only when defaults are not requested. If the stored
        // sync_device_identifier is empty, a new UUID is created, saved with putUserString and
        // used for the comparison, so encoding can write to user storage.
        if (structure.shouldEncodeElementDefault(descriptor, 2) || value.lastModifiedBy != AppBootstrap.getUserString(
                "sync_device_identifier").ifEmpty { UUID.randomUUID().toString().also { AppBootstrap.putUserString("sync_device_identifier",it) } }) {
            structure.encodeStringElement(descriptor, 2, value.lastModifiedBy)
        }
        if (structure.shouldEncodeElementDefault(descriptor, 3) || value.data != "") {
            structure.encodeStringElement(descriptor, 3, value.data)
        }
        structure.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): SyncDiaryParams {
        @Suppress("DEPRECATION") val structure = decoder.beginStructure(descriptor)
        var isEnd = false
        // Bit 0x1 stands for clientRequestId up to 0x8 for data; an empty object yields 0 and four
        // nulls.
        var bitMask = 0
        var clientRequestId: String? = null
        var userId: String? = null
        var lastModifiedBy:String?=null
        var data:String?=null
        while (!isEnd) {

            when (val index = structure.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> isEnd = true
                0 -> {
                    clientRequestId = structure.decodeStringElement(descriptor, index)
                    bitMask =bitMask or 0x1
                }
                1 -> {
                    userId = structure.decodeStringElement(descriptor, index)
                    bitMask =bitMask or 0x2
                }
                2 -> {
                    lastModifiedBy = structure.decodeStringElement(descriptor, index)
                    bitMask =bitMask or 0x4
                }
                3 -> {
                    data = structure.decodeStringElement(descriptor, index)
                    bitMask =bitMask or 0x8
                }
                else->throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
            }
        }
        structure.endStructure(descriptor)
        // Values are passed in descriptor order, each one null exactly when its bit is clear; a
        // repeated index keeps its last value.
        return SyncDiaryParams(bitMask, clientRequestId, userId, lastModifiedBy, data)
    }
    /**
     * No type parameters, so the shared empty array is returned.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
    }
}
