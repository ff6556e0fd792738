/*
 * Hand-written kotlinx.serialization serializer for WorldTemplate, covering seven string fields of
 * which only id is required. The descriptor fixes each field's index, and childSerializers,
 * serialize and deserialize all rely on those same indices, so the four must change together.
 * serialize always writes id and writes each other field only when defaults are forced or the
 * value is not its default. deserialize reads elements in whatever order the decoder yields them
 * and sets one bit per index in a mask. It rejects input lacking id, then hands the mask and the
 * possibly null values to a WorldTemplate constructor taking them.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.result

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object WorldTemplateSerializer : GeneratedSerializer<WorldTemplate> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.result.WorldTemplate", this, 7).apply {
            // false makes id required; the other six are optional and may be absent from input.
            addElement("id", false)
            addElement("worldName", true)
            addElement("imageUrl", true)
            addElement("isInitial", true)
            addElement("status", true)
            addElement("unlockOptions", true)
            addElement("exampleImageUrl", true)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = String.serializer()
        // The order matches descriptor indices 0 to 6: imageUrl, unlockOptions and exampleImageUrl
        // are nullable, and the rest are plain strings.
        return arrayOf(
            stringSerializer,
            stringSerializer,
            stringSerializer.nullable,
            stringSerializer,
            stringSerializer,
            stringSerializer.nullable,
            stringSerializer.nullable
        )
    }

    override fun serialize(encoder: Encoder, value: WorldTemplate) {
        val serialDescriptor: SerialDescriptor = descriptor
        val output = encoder.beginStructure(serialDescriptor)
        // id has no default check, so it is written for every value, even an empty one.
        output.encodeStringElement(serialDescriptor, 0, value.id)
        // Optional fields are written only when they differ from their defaults
        if (output.shouldEncodeElementDefault(serialDescriptor, 1) || value.worldName != "") {
            output.encodeStringElement(serialDescriptor, 1, value.worldName)
        }

        // For nullable fields the default is null, so a null imageUrl is skipped unless defaults
        // are forced.
        if (output.shouldEncodeElementDefault(serialDescriptor, 2) || value.imageUrl != null) {
            output.encodeNullableSerializableElement(serialDescriptor, 2, String.serializer(), value.imageUrl)
        }

        // isInitial defaults to "0": a value of "0" is skipped, while "1" is written.
        if (output.shouldEncodeElementDefault(serialDescriptor, 3) || value.isInitial != "0") {
            output.encodeStringElement(serialDescriptor, 3, value.isInitial)
        }

        if (output.shouldEncodeElementDefault(serialDescriptor, 4) || value.status != "") {
            output.encodeStringElement(serialDescriptor, 4, value.status)
        }

        if (output.shouldEncodeElementDefault(serialDescriptor, 5) || value.unlockOptions != null) {
            output.encodeNullableSerializableElement(serialDescriptor, 5, String.serializer(), value.unlockOptions)
        }

        if (output.shouldEncodeElementDefault(serialDescriptor, 6) || value.exampleImageUrl != null) {
            output.encodeNullableSerializableElement(serialDescriptor, 6, String.serializer(), value.exampleImageUrl)
        }

        output.endStructure(serialDescriptor)
    }

    override fun deserialize(decoder: Decoder): WorldTemplate {
        val serialDescriptor: SerialDescriptor = descriptor
        val input = decoder.beginStructure(serialDescriptor)
        // Bit mask of the fields present in the input
        var seenFields = 0
        // Locals stay null until their element is read; the mask, not null, tells which fields
        // were present.
        var id: String? = null
        var worldName: String? = null
        var imageUrl: String? = null
        var isInitial: String? = null
        var status: String? = null
        var unlockOptions: String? = null
        var exampleImageUrl: String? = null
        var readMore = true
        while (readMore) {
            // The decoder returns -1 once the structure has no more elements.
            val index: Int = input.decodeElementIndex(serialDescriptor)
            when (index) {
                -1 -> {
                    readMore = false
                }

                0 -> {
                    id = input.decodeStringElement(serialDescriptor, 0)
                    seenFields = seenFields or 1
                }

                1 -> {
                    worldName = input.decodeStringElement(serialDescriptor, 1)
                    seenFields = seenFields or 2
                }

                2 -> {
                    // The current value is passed as the previous one, so a repeated key sees what
                    // was read before.
                    imageUrl = input.decodeNullableSerializableElement(serialDescriptor, 2, String.serializer(), imageUrl)
                    seenFields = seenFields or 4
                }

                3 -> {
                    isInitial = input.decodeStringElement(serialDescriptor, 3)
                    seenFields = seenFields or 8
                }

                4 -> {
                    status = input.decodeStringElement(serialDescriptor, 4)
                    seenFields = seenFields or 16
                }

                5 -> {
                    unlockOptions = input.decodeNullableSerializableElement(serialDescriptor, 5, String.serializer(), unlockOptions)
                    seenFields = seenFields or 32
                }

                6 -> {
                    exampleImageUrl = input.decodeNullableSerializableElement(serialDescriptor, 6, String.serializer(), exampleImageUrl)
                    seenFields = seenFields or 64
                }

                else -> {
                    // Indices outside 0 to 6, other than the -1 end marker, are rejected.
                    throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
                }
            }
        }

        input.endStructure(serialDescriptor)
        // Bit 1 is the id bit, and it is checked only after endStructure, once all input is
        // consumed.
        if ((seenFields and 1) == 0) {
            throw kotlinx.serialization.SerializationException("Field 'id' is required for type with serial name '" + serialDescriptor.serialName + "', but it was missing")
        }
        // Example: input with only id and status gives mask 1 or 16 = 17, with the other five
        // locals still null.
        return WorldTemplate(seenFields, id, worldName, imageUrl, isInitial, status, unlockOptions, exampleImageUrl)
    }
}
