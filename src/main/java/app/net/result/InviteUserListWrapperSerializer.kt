/*
 * Serializer for InviteUserListWrapper with one optional element, list, a list of User handled by
 * the lazy serializer in the wrapper's companion. Writing skips the list when it is empty unless
 * the format encodes defaults; reading notes in a bit mask whether list appeared and passes the
 * mask and the possibly null list to an InviteUserListWrapper constructor.
 */
package app.net.result

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
object InviteUserListWrapperSerializer : GeneratedSerializer<InviteUserListWrapper> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("emmo.diary.app.entity.net.result.${"InviteUserListWrapper"}") {
        element("list", InviteUserListWrapper.childSerializers[0]!!.value.descriptor, isOptional = true)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        InviteUserListWrapper.childSerializers[0]!!.value
    )

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: InviteUserListWrapper) {
        val output = encoder.beginStructure(descriptor)
        // Empty list with defaults off: nothing is written, leaving an empty structure such as {}
        // in JSON.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.list != emptyList<app.content.User>()) output.encodeSerializableElement(
            descriptor,
            0,
            InviteUserListWrapper.childSerializers[0]!!.value as KSerializer<List<app.content.User>>,
            value.list
        )
        output.endStructure(descriptor)
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): InviteUserListWrapper {
        val input = decoder.beginStructure(descriptor)
        val local: Array<Lazy<KSerializer<*>>?> = InviteUserListWrapper.childSerializers
        var index: Int
        var readAll = true
        // Bit 1 means index 0 was read; with no list key the mask is 0 and list stays null.
        var bits = 0
        var list: List<app.content.User>? = null
        while (readAll) {
            index = input.decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> readAll = false
                // The list read so far is passed as the previous value, so a repeated list key is
                // handed to the list serializer together with it.
                0 -> {list = input.decodeSerializableElement(descriptor, 0, local[0]!!.value as KSerializer<List<app.content.User>>, list); bits = bits or 1}
                else -> throw SerializationException("An unknown field for index $index")
            }
        }
        input.endStructure(descriptor)
        return InviteUserListWrapper(bits, list)
    }
}
