/*
 * Converts UserBlockParams to and from a three-element structure whose required third element is
 * named blockId. When encoding, the object's targetUserId property is written under that name
 * after BaseParams.writeSelf. When decoding, the three strings and the bit mask are collected and
 * passed unchanged to a UserBlockParams constructor that takes the mask first.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.params

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

public object UserBlockParamsSerializer : GeneratedSerializer<UserBlockParams> {
    override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.params.UserBlockParams", this, 3).apply {
        addElement("version", true)
        addElement("userId", true)
        // The key blockId differs from the property targetUserId that serialize reads; renaming
        // this element changes the key on both encode and decode.
        addElement("blockId", false)
    }

    public override fun childSerializers(): Array<KSerializer<out Any?>> = arrayOf(
            StringSerializer,
            StringSerializer,
            StringSerializer)

    public override fun typeParametersSerializers(): Array<KSerializer<out Any?>> = EMPTY_SERIALIZER_ARRAY

    public override fun serialize(encoder: Encoder, value: UserBlockParams): Unit {
        with(encoder.beginStructure(descriptor)) {
            BaseParams.writeSelf(value, this, descriptor)
            encodeStringElement(descriptor, 2, value.targetUserId)
            endStructure(descriptor)
        }
    }

    public override fun deserialize(decoder: Decoder): UserBlockParams {
        var version: String? = null
        var userId: String? = null
        var blockId: String? = null
        with(decoder.beginStructure(descriptor)) {
            var index: Int = 0
            var bitMask0: Int = 0
            // An index outside 0 to 2 ends decoding with a SerializationException.
            loop@ while(true) {
                index = decodeElementIndex(descriptor)
                when(index) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        version = decodeStringElement(descriptor, 0)
                        bitMask0 = bitMask0 or 0x1
                    }
                    1 -> {
                        userId = decodeStringElement(descriptor, 1)
                        bitMask0 = bitMask0 or 0x2
                    }
                    2 -> {
                        blockId = decodeStringElement(descriptor, 2)
                        bitMask0 = bitMask0 or 0x4
                    }
                    else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
                }
            }
            endStructure(descriptor)
            // No bit is tested before this call. The mask and the possibly-null version, userId
            // and blockId go straight to the constructor, so any handling of absent keys happens
            // there. For example, input with only blockId passes mask 0x4 and null for the other
            // two.
            return UserBlockParams(bitMask0, version, userId, blockId)
        }
    }
}
