/*
 * Writes and reads a UserList as a structure with one required element, "records". The list
 * serializer is taken from the first entry of UserList.childSerializers, and each use cast it to a
 * list serializer. Reading loops until the decoder reports the end, then passes a presence mask
 * and the records to UserList's two-argument constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.result

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@Suppress("UNCHECKED_CAST")
object UserListSerializer : GeneratedSerializer<UserList> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "emmo.diary.app.entity.net.result.UserList", this, 1
    ).apply {
        // The false flag marks "records" as required, not optional.
        addElement("records", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Uses the same entry that serialize and deserialize read, so all three agree on the
        // element type.
        return arrayOf(UserList.childSerializers[0].value as KSerializer<*>)
    }

    override fun serialize(encoder: Encoder, value: UserList) {
        val output = encoder.beginStructure(descriptor)
        // Records are always written, because no default check is made here.
        output.encodeSerializableElement(
            descriptor,
            0,
            UserList.childSerializers[0].value as KSerializer<List<*>>,
            value.records
        )
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): UserList {
        val input = decoder.beginStructure(descriptor)
        val childSerializers = UserList.childSerializers
        var records: List<*>? = null
        var decoding = true
        var seen = 0
        while (decoding) {
            val index = input.decodeElementIndex(descriptor)
            // A value of -1 ends the loop, and any other index except 0 throws.
            if (index != -1) {
                if (index != 0) {
                    throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
                }
                // The previously decoded records are passed in as the old value for the case where
                // the key is repeated.
                records = input.decodeSerializableElement(
                    descriptor,
                    0,
                    childSerializers[0].value as KSerializer<List<*>>,
                    records
                )
                // The mask is 1 only when "records" was read, and otherwise 0 is passed with null
                // records.
                seen = 1
                continue
            }
            decoding = false
        }
        input.endStructure(descriptor)
        return UserList(seen, records)
    }
}
