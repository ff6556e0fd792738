/*
 * Converts GetUserParams to and from a three-element structure: the optional version and userId,
 * then a required linkUserId. serialize calls BaseParams.writeSelf and always writes linkUserId at
 * index 2. deserialize reads elements by index until the decoder is done. It then builds the
 * object from linkUserId and copies version and userId onto it when they were present.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.params

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object GetUserParamsSerializer : GeneratedSerializer<GetUserParams> {

    override val descriptor: SerialDescriptor

    init {
        val serialDesc = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.params.GetUserParams", this, 3)
        serialDesc.addElement("version", true)
        serialDesc.addElement("userId", true)
        // false marks linkUserId as required, while version and userId stay optional.
        serialDesc.addElement("linkUserId", false)
        descriptor = serialDesc
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }

    /**
     * There is one string serializer for each of the three elements, in descriptor order.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = String.serializer()
        return arrayOf(
                stringSerializer,
                stringSerializer,
                stringSerializer
        )
    }

    override fun serialize(encoder: Encoder, value: GetUserParams) {
        val output = encoder.beginStructure(descriptor)
        BaseParams.writeSelf(value, output, descriptor)
        // linkUserId is written with no default check, so it appears in every output.
        output.encodeStringElement(descriptor, 2, value.linkUserId)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): GetUserParams {
        var input = decoder.beginStructure(descriptor)
        var version: String? = null
        var userId: String? = null
        var linkUserId: String? = null
        var endOfLoop = false
        while (!endOfLoop) {
            // If an index comes twice, the later value overwrites the earlier one. Any index other
            // than 0 to 2 throws.
            var index: Int = input.decodeElementIndex(descriptor)
            when(index) {
                CompositeDecoder.DECODE_DONE -> {
                    endOfLoop = true
                }
                0 -> { version = input.decodeStringElement(descriptor, 0)}
                1 -> { userId = input.decodeStringElement(descriptor, 1)}
                2 -> { linkUserId = input.decodeStringElement(descriptor, 2)}
                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
            }
        }

        // endStructure runs before the required check, so the whole structure is consumed even
        // when linkUserId turns out to be missing.
        input.endStructure(descriptor)
        // If the input has no linkUserId, a MissingFieldException is thrown here.
        return GetUserParams(
            linkUserId ?: throw kotlinx.serialization.MissingFieldException("linkUserId", descriptor.serialName)
        ).apply { version?.let { this.version = it }; userId?.let { this.userId = it } }
    }

}
