/*
 * Maps UserLinkParams to four elements: version and userId at indices 0 and 1 from BaseParams,
 * then the Int isLink and the string linkUserId at 2 and 3. serialize leaves the base part to
 * BaseParams.writeSelf and always writes both own fields. deserialize reads elements in any order,
 * requires isLink and linkUserId, and copies version and userId onto the result only when they
 * were read.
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
object UserLinkParamsSerializer : GeneratedSerializer<UserLinkParams> {
    /**
     * Only the two own fields are required; their indices must match the encode calls and the when
     * branches below.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.params.UserLinkParams", this, 4).apply {
            addElement("version", true)
            addElement("userId", true)
            addElement("isLink", false)
            addElement("linkUserId", false)
        }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // String, String, Int, String, matching the descriptor order.
        return arrayOf(String.serializer(), String.serializer(), Int.serializer(), String.serializer())
    }

    override fun serialize(encoder: Encoder, value: UserLinkParams) {
        val desc = descriptor
        val comp: CompositeEncoder = encoder.beginStructure(desc)
        // Indices 0 and 1 are left to BaseParams.writeSelf; this method writes indices 2 and 3.
        BaseParams.writeSelf(value, comp, desc)
        comp.encodeIntElement(desc, 2, value.isLink)
        comp.encodeStringElement(desc, 3, value.linkUserId)
        comp.endStructure(desc)
    }

    override fun deserialize(decoder: Decoder): UserLinkParams {
        val desc = descriptor
        val comp: CompositeDecoder = decoder.beginStructure(desc)
        // isLink is a nullable Int here only so that its absence can be told apart from any
        // decoded value, including 0.
        var isLink: Int? = null
        var linkUserId: String? = null
        var version: String? = null
        var userId: String? = null
        while (true) {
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
                    isLink = comp.decodeIntElement(desc, 2)
                }

                3 -> {
                    linkUserId = comp.decodeStringElement(desc, 3)
                }

                else -> {
                    // Indices other than -1 and 0 to 3 abort decoding.
                    throw kotlinx.serialization.SerializationException("Unknown field index " + (i))
                }
            }
        }
        comp.endStructure(desc)
        // A missing isLink or linkUserId raises MissingFieldException, with isLink checked first.
        return UserLinkParams(
            isLink = isLink ?: throw MissingFieldException("isLink", desc.serialName),
            linkUserId = linkUserId ?: throw MissingFieldException("linkUserId", desc.serialName)
        ).apply {
            // version and userId are not constructor parameters, so they are set after
            // construction and only when present.
            version?.let { this.version = it }
            userId?.let { this.userId = it }
        }
    }
}
