/*
 * Converts DecorateWorldParams to and from a kotlinx.serialization structure of five elements:
 * version and userId, then list, thumbnailsUrl and worldId. serialize calls BaseParams.writeSelf
 * and then writes indexes 2 to 4 itself, leaving out values equal to their defaults. deserialize
 * collects every element by index, builds the object and copies version and userId onto it. Both
 * paths share the descriptor built in init and the list serializer held in
 * DecorateWorldParams.childSerializers, whose slots follow the descriptor order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.params

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object DecorateWorldParamsSerializer : GeneratedSerializer<DecorateWorldParams> {

    override val descriptor: SerialDescriptor

    init {
        val serialDesc = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.params.DecorateWorldParams", this, 5)
        // Every element is marked optional, so decoding accepts input that lacks any of them and
        // falls back to the defaults.
        serialDesc.addElement("version", true)
        serialDesc.addElement("userId", true)
        serialDesc.addElement("list", true)
        serialDesc.addElement("thumbnailsUrl", true)
        serialDesc.addElement("worldId", true)
        descriptor = serialDesc
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }

    /**
     * The order must match the descriptor: string, string, the shared list serializer, string, and
     * a nullable string for worldId.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = String.serializer()
        return arrayOf(
                stringSerializer,
                stringSerializer,
                DecorateWorldParams.childSerializers[2]!!.value,
                stringSerializer,
                stringSerializer.nullable
        )
    }

    override fun serialize(encoder: Encoder, value: DecorateWorldParams) {
        val output = encoder.beginStructure(descriptor)
        BaseParams.writeSelf(value, output, descriptor)
        run {
            // The list is written when the format asks for defaults or the list is non-empty. With
            // defaults off, an empty list is left out and reads back as emptyList.
            val isNecessary = output.shouldEncodeElementDefault(descriptor, 2) || value.list != emptyList<String>()
            if (isNecessary) {
                output.encodeSerializableElement(descriptor, 2, DecorateWorldParams.childSerializers[2]!!.value as KSerializer<List<String>>, value.list)
            }
        }
        run {
            val isNecessary = output.shouldEncodeElementDefault(descriptor, 3) || value.thumbnailsUrl != ""
            if (isNecessary) {
                output.encodeStringElement(descriptor, 3, value.thumbnailsUrl)
            }
        }
        // Unlike the other two elements, worldId is not checked against
        // shouldEncodeElementDefault. A null worldId is never written, and a missing one decodes
        // as null.
        value.worldId?.let {
            output.encodeNullableSerializableElement(descriptor, 4, String.serializer(), it)
        }
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): DecorateWorldParams {
        var input = decoder.beginStructure(descriptor)
        val serializers = DecorateWorldParams.childSerializers
        var version: String? = null
        var userId: String? = null
        var list: List<String>? = null
        var thumbnailsUrl: String? = null
        var worldId: String? = null
        var endOfLoop = false
        while (!endOfLoop) {
            // Indexes are descriptor positions, reported in input order until DECODE_DONE. Any
            // index outside 0 to 4 throws.
            var index: Int = input.decodeElementIndex(descriptor)
            when(index) {
                CompositeDecoder.DECODE_DONE -> {
                    endOfLoop = true
                }
                0 -> { version = input.decodeStringElement(descriptor, 0)}
                1 -> { userId = input.decodeStringElement(descriptor, 1)}
                // The list decoded so far is passed as the previous value to
                // decodeSerializableElement.
                2 -> { list = input.decodeSerializableElement(descriptor, 2, serializers[2]!!.value as KSerializer<List<String>>, list)}
                3 -> { thumbnailsUrl = input.decodeStringElement(descriptor, 3)}
                4 -> { worldId = input.decodeNullableSerializableElement(descriptor, 4, String.serializer(), worldId)}
                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
            }
        }

        input.endStructure(descriptor)
        // Arguments are positional in constructor order (thumbnailsUrl, worldId, list), not
        // descriptor order. The decoded version and userId are set only when present.
        return DecorateWorldParams(
            thumbnailsUrl ?: "",
            worldId,
            list ?: emptyList()
        ).apply { version?.let { this.version = it }; userId?.let { this.userId = it } }
    }

}
