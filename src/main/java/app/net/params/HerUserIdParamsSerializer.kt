/*
 * Serializer for HerUserIdParams with three optional elements: version and userId at indices 0 and
 * 1, written by BaseParams.writeSelf, and a nullable herUserId at index 2. Decoding fills a
 * presence mask and passes it, together with the possibly-null values, straight to a
 * HerUserIdParams constructor that takes the mask. No field is required.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.params

import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object HerUserIdParamsSerializer:GeneratedSerializer<HerUserIdParams>{
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.params.HerUserIdParams",this,3).apply{
        addElement("version",true)
        addElement("userId",true)
        addElement("herUserId",true)
    }
    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // The third entry is nullable to match herUserId, whose element may hold null.
        return arrayOf(StringSerializer, StringSerializer, StringSerializer.nullable)
    }

    override fun serialize(encoder: Encoder, value: HerUserIdParams) {
        @Suppress("DEPRECATION")
        val structure = encoder.beginStructure(descriptor)
        BaseParams.writeSelf(value,structure,descriptor)
        // A null herUserId is left out unless the format asks for defaults, in which case an
        // explicit null is written.
        if (structure.shouldEncodeElementDefault(descriptor, 2) || value.herUserId!=null){
            structure.encodeNullableSerializableElement(descriptor,2,StringSerializer,value.herUserId)
        }
        structure.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): HerUserIdParams {
        @Suppress("DEPRECATION")
        val structure = decoder.beginStructure(descriptor)
        var isEnd = false
        var bitMask = 0
        var version:String?=null
        var userId:String?=null
        var herUserId:String?=null
        while (!isEnd){
            when(val index = structure.decodeElementIndex(descriptor)){
                CompositeDecoder.DECODE_DONE->isEnd = true
                0 -> {
                    version = structure.decodeStringElement(descriptor, index)
                    bitMask =bitMask or 0x1
                }
                1 -> {
                    userId = structure.decodeStringElement(descriptor, index)
                    bitMask =bitMask or 0x2
                }
                2 -> {
                    // An explicit null in the input still sets bit 0x4, so the mask tells a sent
                    // null apart from an absent field, where the bit stays clear.
                    herUserId = structure.decodeNullableSerializableElement(descriptor, index,StringSerializer,herUserId)
                    bitMask =bitMask or 0x4
                }
                else->throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
            }
        }
        structure.endStructure(descriptor)
        // For an empty object the mask is 0 and all three values are null.
        return HerUserIdParams(bitMask,version,userId,herUserId)
    }
}
