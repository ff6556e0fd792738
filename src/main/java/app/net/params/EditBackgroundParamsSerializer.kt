/*
 * Maps EditBackgroundParams to a three-element structure: indices 0 and 1 are version and userId
 * from BaseParams, and index 2 is background. serialize leaves the first two to
 * BaseParams.writeSelf and always writes background. deserialize collects elements in any order,
 * fails if background is absent, and applies version and userId only when they were read.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.params

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object EditBackgroundParamsSerializer : GeneratedSerializer<EditBackgroundParams> {
    /**
     * Only background is required. These indices must match the when branches in deserialize and
     * the index passed to encodeStringElement.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.params.EditBackgroundParams", this, 3).apply {
            addElement("version", true)
            addElement("userId", true)
            addElement("background", false)
        }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }

    /**
     * All three elements are non-null strings, listed in descriptor order.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer(), String.serializer(), String.serializer())
    }

    override fun serialize(encoder: Encoder, value: EditBackgroundParams) {
        val desc = descriptor
        val comp: CompositeEncoder = encoder.beginStructure(desc)
        // Indices 0 and 1 are left to BaseParams.writeSelf, so background must go to index 2 to
        // match the descriptor.
        BaseParams.writeSelf(value, comp, desc)
        comp.encodeStringElement(desc, 2, value.background)
        comp.endStructure(desc)
    }

    override fun deserialize(decoder: Decoder): EditBackgroundParams {
        val desc = descriptor
        val comp: CompositeDecoder = decoder.beginStructure(desc)
        // null means not yet read; background has no default, so null after the loop means it was
        // missing.
        var background: String? = null
        var version: String? = null
        var userId: String? = null
        while (true) {
            // Indices arrive in input order; -1 ends the loop.
            val i: Int = comp.decodeElementIndex(desc)
            when (i) {
                -1 -> {
                    // done
                    break
                }

                0 -> {
                    version = comp.decodeStringElement(desc, 0)
                }

                1 -> {
                    userId = comp.decodeStringElement(desc, 1)
                }

                2 -> {
                    background = comp.decodeStringElement(desc, 2)
                }

                else -> {
                    // Indices outside 0 to 2, other than -1, abort decoding.
                    throw kotlinx.serialization.SerializationException("Unknown field index " + (i))
                }
            }
        }
        comp.endStructure(desc)
        // Throws MissingFieldException when background never appeared.
        return EditBackgroundParams(
            background = background ?: throw MissingFieldException("background", desc.serialName),
        ).apply {
            // Applied after construction because these are not constructor parameters; when a
            // value is absent, the object keeps its own.
            version?.let { this.version = it }
            userId?.let { this.userId = it }
        }
    }
}
