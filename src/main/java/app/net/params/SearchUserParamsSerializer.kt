/*
 * Maps SearchUserParams to five elements: version and userId at indices 0 and 1 from BaseParams,
 * then current, size and userName at 2 to 4. serialize leaves the base part to
 * BaseParams.writeSelf and writes all three of its own fields every time. deserialize accepts
 * elements in any order, requires current, size and userName, and sets version and userId
 * afterwards only when present.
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
object SearchUserParamsSerializer : GeneratedSerializer<SearchUserParams> {
    /**
     * current, size and userName are required. Their indices 2, 3 and 4 must stay aligned with
     * encodeIntElement, encodeStringElement and the when branches.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.params.SearchUserParams", this, 5).apply {
            addElement("version", true)
            addElement("userId", true)
            addElement("current", false)
            addElement("size", false)
            addElement("userName", false)
        }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // In descriptor order: two strings for the base part, two Ints, and the userName string.
        return arrayOf(String.serializer(), String.serializer(), Int.serializer(), Int.serializer(), String.serializer())
    }

    override fun serialize(encoder: Encoder, value: SearchUserParams) {
        val desc = descriptor
        val comp: CompositeEncoder = encoder.beginStructure(desc)
        // Indices 0 and 1 are handled by BaseParams.writeSelf, so this method writes only from
        // index 2.
        BaseParams.writeSelf(value, comp, desc)
        comp.encodeIntElement(desc, 2, value.current)
        comp.encodeIntElement(desc, 3, value.size)
        comp.encodeStringElement(desc, 4, value.userName)
        comp.endStructure(desc)
    }

    override fun deserialize(decoder: Decoder): SearchUserParams {
        val desc = descriptor
        val comp: CompositeDecoder = decoder.beginStructure(desc)
        // The locals are declared in a different order from the descriptor; only the index in each
        // when branch decides which one is filled.
        var current: Int? = null
        var userName: String? = null
        var size: Int? = null
        var version: String? = null
        var userId: String? = null
        while (true) {
            // Indices come in input order; -1 ends the loop.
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
                    current = comp.decodeIntElement(desc, 2)
                }

                3 -> {
                    size = comp.decodeIntElement(desc, 3)
                }

                4 -> {
                    userName = comp.decodeStringElement(desc, 4)
                }

                else -> {
                    // Indices other than -1 and 0 to 4 abort decoding.
                    throw kotlinx.serialization.SerializationException("Unknown field index " + (i))
                }
            }
        }
        comp.endStructure(desc)
        // Any of the three required fields left null raises MissingFieldException, checked in the
        // order current, size, userName.
        return SearchUserParams(
            current = current ?: throw MissingFieldException("current", desc.serialName),
            size = size ?: throw MissingFieldException("size", desc.serialName),
            userName = userName ?: throw MissingFieldException("userName", desc.serialName)
        ).apply {
            // Applied after construction because version and userId are not constructor
            // parameters; absent values keep the object's own.
            version?.let { this.version = it }
            userId?.let { this.userId = it }
        }
    }
}
