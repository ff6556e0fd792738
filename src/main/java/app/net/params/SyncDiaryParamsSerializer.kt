@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.params

import app.AppBootstrap
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.GeneratedSerializerUtils
import kotlinx.serialization.internal.StringSerializer
import java.util.UUID

object SyncDiaryParamsSerializer:GeneratedSerializer<SyncDiaryParams> {
    override val descriptor: SerialDescriptor = generateDescriptor("emmo.diary.app.entity.net.params.SyncDiaryParams",SyncDiaryParams::class.java){
        setChild("clientRequestId",true)
        setChild("userId",true)
        setChild("lastModifiedBy",true)
        setChild("data",true)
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
        if (structure.shouldEncodeElementDefault(descriptor, 1) || value.userId != AppBootstrap.application.getCurrentUid()) {
            structure.encodeStringElement(descriptor, 1, value.userId)
        }
        if (structure.shouldEncodeElementDefault(descriptor, 2) || value.lastModifiedBy != AppBootstrap.application.getUserString(
                "sync_device_identifier").ifEmpty { UUID.randomUUID().toString().also { AppBootstrap.application.putUserString("sync_device_identifier",it) } }) {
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
        var bitMask = 0
        var clientRequestId: String? = null
        var userId: String? = null
        var lastModifiedBy:String?=null
        var data:String?=null
        while (!isEnd) {

            when (val index = structure.decodeElementIndex(descriptor)) {
                CompositeDecoder.READ_DONE -> isEnd = true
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
        return SyncDiaryParams(bitMask, clientRequestId, userId, lastModifiedBy, data)
    }
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return GeneratedSerializer.emptySerializers
    }
}
