/*
 * Serializes WeatherEntity as three required elements, type, name and src, and writes all of them
 * on every call. Decoding collects the values in locals and records each element it sees as a bit
 * in a mask. It builds the entity only once all three bits are set, so input that lacks any key
 * fails rather than falling back to a default.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package app.content

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

object WeatherEntitySerializer : GeneratedSerializer<WeatherEntity> {
    final override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(Int.serializer(), String.serializer(), Int.serializer())
    }

    /**
     * Nothing is skipped here: every element is written in index order on each call.
     */
    final override fun serialize(encoder: Encoder, value: WeatherEntity) {
        val output = encoder.beginStructure(this.descriptor)
        output.encodeIntElement(this.descriptor, 0, value.type)
        output.encodeStringElement(this.descriptor, 1, value.name)
        output.encodeIntElement(this.descriptor, 2, value.src)
        output.endStructure(this.descriptor)
    }

    final override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }

    final override val descriptor: SerialDescriptor = buildClassSerialDescriptor("emmo.diary.app.entity.WeatherEntity") {
        element("type", Int.serializer().descriptor, isOptional = false)
        element("name", String.serializer().descriptor, isOptional = false)
        element("src", Int.serializer().descriptor, isOptional = false)
    }

    final override fun deserialize(decoder: Decoder): WeatherEntity {
        var name: String? = null
        var type = 0
        var src = 0
        var seen = 0
        var loop1 = true
        val input = decoder.beginStructure(this.descriptor)
        while (loop1) {
            when (val index = input.decodeElementIndex(this.descriptor)) {
                -1 -> loop1 = false
                0 -> {
                    type = input.decodeIntElement(this.descriptor, index)
                    // Bits 1, 2 and 4 mark type, name and src; a key seen twice just sets its bit
                    // again.
                    seen = seen or 1
                }
                1 -> {
                    name = input.decodeStringElement(this.descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    src = input.decodeIntElement(this.descriptor, 2)
                    seen = seen or 4
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(this.descriptor)
        // All three fields are required.
        if ((seen and 7) != 7) {
            // Throws MissingFieldException; for example, input with only type and src leaves seen
            // = 1 or 4 = 5, and 5 and 7 = 5, which differs from 7, so the missing name is
            // reported.
            throwMissingFieldException(seen, 7, this.descriptor)
        }
        // Reaching this line means bit 2 is set, so name holds a decoded String and the !! does
        // not throw.
        return WeatherEntity(type, name!!, src)
    }
}
