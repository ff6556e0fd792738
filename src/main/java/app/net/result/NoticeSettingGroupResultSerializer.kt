/*
 * Encodes and decodes a NoticeSettingGroupResult, whose single element at index 0 is the groups
 * list. The list serializer comes from the companion's lazy childSerializers entry, so the
 * descriptor, childSerializers and both directions share that one instance. A missing groups key
 * decodes as an empty list.
 */
package app.net.result

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object NoticeSettingGroupResultSerializer : GeneratedSerializer<NoticeSettingGroupResult> {

    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("emmo.diary.app.entity.net.result.NoticeSettingGroupResult") {
            // Reading the lazy value here creates the list serializer as soon as this object is
            // initialised.
            element("groups", NoticeSettingGroupResult.childSerializers[0].value.descriptor, isOptional = true)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            NoticeSettingGroupResult.childSerializers[0].value
        )
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> =
        emptyArray()

    override fun serialize(encoder: Encoder, value: NoticeSettingGroupResult) {
        val output = encoder.beginStructure(descriptor)
        // An empty list counts as the default and is left out unless the format encodes defaults.
        // A list holding even one group is always written.
        if (output.shouldEncodeElementDefault(this.descriptor, 0) || value.groups != emptyList<NoticeSettingGroup>()) {
            output.encodeSerializableElement(
                this.descriptor,
                0,
                NoticeSettingGroupResult.childSerializers[0].value,
                value.groups
            )
        }
        output.endStructure(this.descriptor)
    }

    override fun deserialize(decoder: Decoder): NoticeSettingGroupResult {
        // Null here marks that the key never appeared, and the return below turns that into an
        // empty list.
        var cListG: List<NoticeSettingGroup>? = null
        val input = decoder.beginStructure(descriptor)
        loop@ while (true) {
            when (val index = input.decodeElementIndex(this.descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    // The list read so far is handed back as the previous value, so a format may
                    // merge a repeated key with it.
                    cListG = input.decodeSerializableElement(
                        this.descriptor,
                        0,
                        NoticeSettingGroupResult.childSerializers[0].value,
                        cListG
                    )
                }

                else -> {
                    throw SerializationException("An unknown field for index $index")
                }
            }
        }
        input.endStructure(this.descriptor)
        return NoticeSettingGroupResult(
            groups = cListG ?: emptyList()
        )
    }
}
