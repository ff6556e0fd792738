/*
 * Reads and writes AdvertConfiguration, an enabled flag and a Long count of new-user free days, as
 * a two-element structure. The descriptor declares both elements as required, and serialize writes
 * both every time. deserialize collects whatever fields appear. It then passes the constructor a
 * bitmask of the fields it saw, together with the decoded values.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.diary.media

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
public object AdvertConfigSerializer : GeneratedSerializer<AdvertConfiguration> {

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(Boolean.serializer(), Long.serializer())
    }

    override val descriptor: SerialDescriptor

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return arrayOf()
    }

    init {
        val pluginDescriptor = PluginGeneratedSerialDescriptor("emmo.diary.app.utils.AdvertConfiguration", this, 2)
        // false marks the element as required, not optional.
        pluginDescriptor.addElement("isEnabled", false)
        pluginDescriptor.addElement("newUserFreeDays", false)
        descriptor = pluginDescriptor
    }

    override fun serialize(encoder: Encoder, value: AdvertConfiguration) {
        val serialDescriptor = descriptor
        val compositeEncoderBeginStructure = encoder.beginStructure(serialDescriptor)
        // Both fields are written whatever their values; no default is skipped.
        compositeEncoderBeginStructure.encodeBooleanElement(serialDescriptor, 0, value.isEnabled)
        compositeEncoderBeginStructure.encodeLongElement(serialDescriptor, 1, value.newUserFreeDays)
        compositeEncoderBeginStructure.endStructure(serialDescriptor)
    }

    override fun deserialize(decoder: Decoder): AdvertConfiguration {
        val serialDescriptor = descriptor
        val compositeDecoderBeginStructure = decoder.beginStructure(serialDescriptor)
        var z = true
        var j = 0L
        var i = 0
        var z2 = false
        while (z) {
            // The loop ends on -1, and an index other than 0 or 1 throws UnknownFieldException.
            val index = compositeDecoderBeginStructure.decodeElementIndex(serialDescriptor)
            if (index == -1) {
                z = false
            } else if (index == 0) {
                z2 = compositeDecoderBeginStructure.decodeBooleanElement(serialDescriptor, 0)
                // Bit 1 marks isEnabled as seen and bit 2 marks newUserFreeDays.
                i = i or 1
            } else {
                if (index != 1) {
                    throw UnknownFieldException(index)
                }
                j = compositeDecoderBeginStructure.decodeLongElement(serialDescriptor, 1)
                i = i or 2
            }
        }
        compositeDecoderBeginStructure.endStructure(serialDescriptor)
        // Fields that were not seen arrive as false and 0, and the mask tells the constructor
        // which ones those are; for example, input with only isEnabled=true gives mask 1, true, 0.
        return AdvertConfiguration(i, z2, j)
    }
}
