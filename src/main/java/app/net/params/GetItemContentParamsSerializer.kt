/*
 * Converts GetItemContentParams to and from a three-element structure. Indices 0 and 1 (version,
 * userId) are optional, and index 2, userItemId, is required. The base pair is written through
 * BaseParams.writeSelf and returned through readBase, while this object handles userItemId itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.params

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object GetItemContentParamsSerializer : GeneratedSerializer<GetItemContentParams> {
    /**
     * version and userId carry the optional flag true and userItemId carries false, which is why
     * only bit 4 is checked when reading.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.params.GetItemContentParams", this, 3).apply {
        addElement("version", true)
        addElement("userId", true)
        addElement("userItemId", false)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer(),
        String.serializer()
    )

    override fun serialize(encoder: Encoder, value: GetItemContentParams) {
        val output = encoder.beginStructure(descriptor)
        // writeSelf gets the output first, so anything it writes comes before index 2; this method
        // itself writes only userItemId.
        BaseParams.writeSelf(value, output, descriptor)
        output.encodeStringElement(descriptor, 2, value.userItemId)
        output.endStructure(descriptor)
    }

    /**
     * All three elements are read with decodeStringElement, so a present element is never null;
     * their bits are 1, 2 and 4 for indices 0, 1 and 2.
     */
    override fun deserialize(decoder: Decoder): GetItemContentParams {
        val input = decoder.beginStructure(descriptor)
        // Bit mask of the elements that were read
        var seen1 = 0
        var version: String? = null
        var userId: String? = null
        var userItemId: String? = null
        loop@ while (true) {
            when (val index = input.decodeElementIndex(descriptor)) {
                -1 -> break@loop
                0 -> {
                    version = input.decodeStringElement(descriptor, 0)
                    seen1 = seen1 or 1
                }
                1 -> {
                    userId = input.decodeStringElement(descriptor, 1)
                    seen1 = seen1 or 2
                }
                2 -> {
                    userItemId = input.decodeStringElement(descriptor, 2)
                    seen1 = seen1 or 4
                }
                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
            }
        }
        input.endStructure(descriptor)
        // Only bit 4 is required. Input with version and userId but no userItemId gives seen1 = 3;
        // 3 and 4 is 0, so the missing-field exception is thrown, while seen1 = 4 alone passes.
        if ((seen1 and 4) != 4) kotlinx.serialization.internal.throwMissingFieldException(seen1, 4, descriptor)
        // readBase gets seen1 so that bits 1 and 2 can tell whether version and userId were read.
        return GetItemContentParams(
            userItemId!!
        ).readBase(seen1, version, userId)
    }
}
