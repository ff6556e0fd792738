/*
 * Converts StickerGroupIdParams to and from a three-element structure: the optional version and
 * userId, then a required groupId. serialize calls BaseParams.writeSelf and then always writes
 * groupId at index 2. deserialize collects elements by index until the decoder signals the end and
 * closes the structure. Only then does it check groupId, build the object and copy version and
 * userId onto it when they were present.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.params

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object StickerGroupIdParamsSerializer : GeneratedSerializer<StickerGroupIdParams> {

    override val descriptor: SerialDescriptor

    init {
        val serialDesc = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.params.StickerGroupIdParams", this, 3)
        serialDesc.addElement("version", true)
        serialDesc.addElement("userId", true)
        // false makes groupId required, so its absence is an error rather than a default.
        serialDesc.addElement("groupId", false)
        descriptor = serialDesc
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }

    /**
     * These are three string serializers, one per element in descriptor order.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = String.serializer()
        return arrayOf(
                stringSerializer,
                stringSerializer,
                stringSerializer
        )
    }

    override fun serialize(encoder: Encoder, value: StickerGroupIdParams) {
        val output = encoder.beginStructure(descriptor)
        BaseParams.writeSelf(value, output, descriptor)
        // There is no default check, so groupId is written in every output.
        output.encodeStringElement(descriptor, 2, value.groupId)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): StickerGroupIdParams {
        var input = decoder.beginStructure(descriptor)
        var version: String? = null
        var userId: String? = null
        var groupId: String? = null
        var endOfLoop = false
        while (!endOfLoop) {
            // Indexes follow the descriptor. A repeated index keeps the last value, and any index
            // past 2 throws a SerializationException.
            var index: Int = input.decodeElementIndex(descriptor)
            when(index) {
                CompositeDecoder.DECODE_DONE -> {
                    endOfLoop = true
                }
                0 -> { version = input.decodeStringElement(descriptor, 0)}
                1 -> { userId = input.decodeStringElement(descriptor, 1)}
                2 -> { groupId = input.decodeStringElement(descriptor, 2)}
                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
            }
        }

        // Unlike GetUserParamsSerializer, the exception here is given only the field name, not the
        // descriptor's serial name.
        input.endStructure(descriptor)
        // If the input has no groupId, a MissingFieldException is thrown here.
        return StickerGroupIdParams(
            groupId ?: throw MissingFieldException("groupId")
        ).apply { version?.let { this.version = it }; userId?.let { this.userId = it } }
    }

}
