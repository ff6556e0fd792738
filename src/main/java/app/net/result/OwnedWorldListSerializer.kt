/*
 * Hand-written kotlinx.serialization serializer for OwnedWorldList, whose one optional element,
 * list, holds OwnedWorld values. serialize skips the list when it is empty unless defaults are
 * forced. deserialize reads element indices until the decoder reports the end and notes in a bit
 * mask whether list appeared. It then passes that mask and the possibly null list to an
 * OwnedWorldList constructor taking both.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.result

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object OwnedWorldListSerializer : GeneratedSerializer<OwnedWorldList> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.result.OwnedWorldList", this, 1).apply {
            // true marks list as optional, so input without it still decodes rather than failing.
            addElement("list", true)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(ListSerializer(OwnedWorld.serializer()))
    }

    override fun serialize(encoder: Encoder, value: OwnedWorldList) {
        val serialDescriptor: SerialDescriptor = descriptor
        val output = encoder.beginStructure(serialDescriptor)
        // The list is written only when it is not the default empty list
        if (output.shouldEncodeElementDefault(serialDescriptor, 0) || value.list != emptyList<OwnedWorld>()) {
            output.encodeSerializableElement(serialDescriptor, 0, ListSerializer(OwnedWorld.serializer()), value.list)
        }

        output.endStructure(serialDescriptor)
    }

    override fun deserialize(decoder: Decoder): OwnedWorldList {
        val serialDescriptor: SerialDescriptor = descriptor
        val input = decoder.beginStructure(serialDescriptor)
        // Bit mask of the fields present in the input
        var seenFields = 0
        var list: List<OwnedWorld>? = null
        var readMore = true
        while (readMore) {
            val index: Int = input.decodeElementIndex(serialDescriptor)
            when (index) {
                -1 -> {
                    readMore = false
                }

                0 -> {
                    // The list read so far is passed as the previous value, so a repeated list key
                    // sees it.
                    list = input.decodeSerializableElement(serialDescriptor, 0, ListSerializer(OwnedWorld.serializer()), list)
                    seenFields = seenFields or 1
                }

                else -> {
                    // Any index other than -1 (end of structure) or 0 is rejected.
                    throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
                }
            }
        }

        input.endStructure(serialDescriptor)
        // Example: input {} ends the loop at once, giving mask 0 and a null list; a present list
        // gives mask 1.
        return OwnedWorldList(seenFields, list)
    }
}
