/*
 * Converts EditAvatarParams to and from a three-element structure in which version and userId come
 * before the required avatarUrl. serialize defers the first two to BaseParams.writeSelf and writes
 * avatarUrl at index 2. deserialize loops over the decoded indices, marks each one in bitMask0 and
 * requires bit 0x4. It then calls readBase with the mask and the two base values.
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

public object EditAvatarParamsSerializer : GeneratedSerializer<EditAvatarParams> {
    override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.params.EditAvatarParams", this, 3).apply {
        addElement("version", true)
        addElement("userId", true)
        addElement("avatarUrl", false)
    }

    public override fun childSerializers(): Array<KSerializer<out Any?>> = arrayOf(
            StringSerializer,
            StringSerializer,
            StringSerializer)

    public override fun typeParametersSerializers(): Array<KSerializer<out Any?>> = EMPTY_SERIALIZER_ARRAY

    public override fun serialize(encoder: Encoder, value: EditAvatarParams): Unit {
        with(encoder.beginStructure(descriptor)) {
            // Called on the open structure encoder, so the base elements go into the same object
            // as avatarUrl.
            BaseParams.writeSelf(value, this, descriptor)
            encodeStringElement(descriptor, 2, value.avatarUrl)
            endStructure(descriptor)
        }
    }

    public override fun deserialize(decoder: Decoder): EditAvatarParams {
        var version: String? = null
        var userId: String? = null
        var avatarUrl: String? = null
        with(decoder.beginStructure(descriptor)) {
            var index: Int = 0
            var bitMask0: Int = 0
            // Elements may arrive in any order; a repeated key overwrites the earlier value while
            // its bit stays set.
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
                        avatarUrl = decodeStringElement(descriptor, 2)
                        bitMask0 = bitMask0 or 0x4
                    }
                    else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
                }
            }
            endStructure(descriptor)
            // Only bit 0x4 is checked, so an absent version or userId is allowed. A missing
            // avatarUrl raises a SerializationException that names the field, instead of going
            // through throwMissingFieldException.
            if ((bitMask0 and 0x4) == 0) throw kotlinx.serialization.SerializationException("Field 'avatarUrl' is required, but it was missing")
            // avatarUrl!! cannot fail after the check above.
            return EditAvatarParams(avatarUrl!!).readBase(bitMask0, version, userId)
        }
    }
}
