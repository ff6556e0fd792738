/*
 * Serializer for EmmoFriendListParams, which carries its own version and userId rather than
 * inheriting them from BaseParams. Only current is required. Each of the other three is written
 * when the format asks for defaults or when the value differs from its default. On reading, the
 * object is first built from current alone and then copied with whatever optional values were
 * found.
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

object EmmoFriendListParamsSerializer:GeneratedSerializer<EmmoFriendListParams> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.params.EmmoFriendListParams",this,4).apply{
        addElement("current",false)
        addElement("size",true)
        addElement("version",true)
        addElement("userId",true)
    }
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(StringSerializer, StringSerializer, StringSerializer, StringSerializer)
    }

    override fun serialize(encoder: Encoder, value: EmmoFriendListParams) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeStringElement(descriptor,0,value.current)
        // shouldEncodeElementDefault reflects the format's setting (for Json, encodeDefaults);
        // e.g. size "20" is skipped by default while "50" is always written.
        if (composite.shouldEncodeElementDefault(descriptor, 1) || value.size != "20") {
            composite.encodeStringElement(descriptor, 1, value.size)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 2) || value.version != "3.0") {
            composite.encodeStringElement(descriptor, 2, value.version)
        }
        // The default is recomputed here, so a userId equal to the uid current at encode time is
        // dropped, even if the object was built under another uid.
        if (composite.shouldEncodeElementDefault(descriptor, 3) || value.userId != AppBootstrap.getCurrentUid()) {
            composite.encodeStringElement(descriptor, 3, value.userId)
        }
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): EmmoFriendListParams {
        val composite = decoder.beginStructure(descriptor)
        var isEnd = false
        var bitMask = 0
        var current: String? = null
        var size: String? = null
        var version:String?=null
        var userId:String?=null
        while (!isEnd) {

            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> isEnd = true
                0 -> {
                    current = composite.decodeStringElement(descriptor, index)
                    bitMask =bitMask or 0x1
                }
                1 -> {
                    size = composite.decodeStringElement(descriptor, index)
                    bitMask =bitMask or 0x2
                }
                2 -> {
                    version = composite.decodeStringElement(descriptor, index)
                    bitMask =bitMask or 0x4
                }
                3 -> {
                    userId = composite.decodeStringElement(descriptor, index)
                    bitMask =bitMask or 0x8
                }
                else->throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
            }
        }
        composite.endStructure(descriptor)
        // A missing current throws. Building from current alone evaluates the constructor
        // defaults, including AppBootstrap.getCurrentUid(), so an absent userId becomes the
        // reading side's current uid. copy then keeps each default only where the input lacked
        // that field.
        return EmmoFriendListParams(current ?: throw kotlinx.serialization.SerializationException("Field 'current' is required")).let { d -> d.copy(size = size ?: d.size, version = version ?: d.version, userId = userId ?: d.userId) }
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
    }
}
