/*
 * Serializer for NewUserListResult, whose one element, userList, is marked not optional and is
 * encoded and decoded through UserListSerializer. serialize always writes the element, with no
 * default check. deserialize reads the element in a loop over the reported indices and passes a
 * read flag with the value to the NewUserListResult constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.result

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(kotlinx.serialization.ExperimentalSerializationApi::class, kotlinx.serialization.InternalSerializationApi::class)
internal object NewUserListResultSerializer : GeneratedSerializer<NewUserListResult> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.result.NewUserListResult",   this, 1).apply {
        addElement("userList", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        UserListSerializer,
    )

    override fun serialize(encoder: Encoder, value: NewUserListResult) {
        val element = descriptor
        val output = encoder.beginStructure(element)
        val a = 0
        output.encodeSerializableElement(element, a, UserListSerializer, value.userList)
        output.endStructure(element)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY

    override fun deserialize(decoder: Decoder): NewUserListResult {
        val element = descriptor
        val input = decoder.beginStructure(element)
        // bit mask of the elements that were read
        var seen = 0
        var userList: UserList? = null
        var e = input.decodeElementIndex(element)
        while (e != -1) {
            when (e) {
                0 -> {
                    // The value read so far goes in as the old value, so a repeated key is decoded
                    // against it. The flag is set to 1 rather than OR-ed, since only that one bit
                    // is used.
                    userList = input.decodeSerializableElement(element, 0, UserListSerializer, userList) as UserList?
                    seen = 1
                }
                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (e))
            }
            e = input.decodeElementIndex(element)
        }
        input.endStructure(element)
        // If userList never appeared, this passes 0 and a null userList.
        return NewUserListResult(seen, userList)
    }
}
