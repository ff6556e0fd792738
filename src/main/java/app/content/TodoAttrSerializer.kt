@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)

package app.content

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

object TodoAttrSerializer : GeneratedSerializer<TodoAttr> {
    final override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(Int.serializer(), Int.serializer(), Boolean.serializer())
    }

    final override fun serialize(encoder: Encoder, value: TodoAttr) {
        val output = encoder.beginStructure(this.descriptor)
        val forceStart = output.shouldEncodeElementDefault(this.descriptor, 0)
        val start = value.start
        // A start of 0 is left out unless defaults are forced, and the reader puts 0 back.
        if (forceStart || start != 0) {
            output.encodeIntElement(this.descriptor, 0, start)
        }
        val forceEnd = output.shouldEncodeElementDefault(this.descriptor, 1)
        val end = value.end
        if (forceEnd || end != 0) {
            output.encodeIntElement(this.descriptor, 1, end)
        }
        val forceIsChecked = output.shouldEncodeElementDefault(this.descriptor, 2)
        val isChecked = value.isChecked
        // Only true is written by default, because false is the default; for example,
        // {"start":3,"end":7} decodes with isChecked false.
        if (forceIsChecked || isChecked) {
            output.encodeBooleanElement(this.descriptor, 2, isChecked)
        }
        output.endStructure(this.descriptor)
    }

    final override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }

    final override val descriptor: SerialDescriptor = buildClassSerialDescriptor("emmo.diary.app.entity.TodoAttr") {
        element("start", Int.serializer().descriptor, isOptional = true)
        element("end", Int.serializer().descriptor, isOptional = true)
        element("isChecked", Boolean.serializer().descriptor, isOptional = true)
    }

    final override fun deserialize(decoder: Decoder): TodoAttr {
        val todoAttr = TodoAttr(0, 0, false)
        val input = decoder.beginStructure(this.descriptor)
        var loop = true
        while (loop) {
            // Loops over the reported indices until -1; any index outside 0 to 2 throws
            // UnknownFieldException.
            when (val index = input.decodeElementIndex(this.descriptor)) {
                -1 -> loop = false
                // index equals 0 in this branch.
                0 -> todoAttr.start = input.decodeIntElement(this.descriptor, index)
                1 -> todoAttr.end = input.decodeIntElement(this.descriptor, 1)
                2 -> todoAttr.isChecked = input.decodeBooleanElement(this.descriptor, 2)
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(this.descriptor)
        return todoAttr
    }
}
