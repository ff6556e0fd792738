/*
 * Serializes TaskCodeParams as four elements: optional version and userId, required taskCode at
 * index 2, and an optional, nullable remedy at index 3. Unlike the serializers that pass a bitmask
 * to a constructor, deserialize checks the required element itself after the loop. It then builds
 * the object from taskCode and remedy and applies the base values through readBase with the
 * bitmask. serialize writes the base part through BaseParams.writeSelf, always writes taskCode,
 * and writes remedy only conditionally.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.net.params

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

object TaskCodeParamsSerializer : GeneratedSerializer<TaskCodeParams> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "emmo.diary.app.entity.net.params.TaskCodeParams",
        this,
        4
    ).apply {
        addElement("version", true)
        addElement("userId", true)
        addElement("taskCode", false)
        addElement("remedy", true)
    }

    /**
     * The array order must match the descriptor: three plain strings, then remedy wrapped as
     * nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val kSerializer = StringSerializer
        return arrayOf(kSerializer, kSerializer, kSerializer, kSerializer.nullable)
    }

    override fun deserialize(decoder: Decoder): TaskCodeParams {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        var bitmask = 0
        var version: String? = null
        var userId: String? = null

        // taskCode starts null and stays null only if index 2 never appears. The bit-4 check below
        // turns that case into an exception before the !! runs.
        var taskCode: String? = null
        var remedy: String? = null
        loop@ while (true) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    version = composite.decodeStringElement(descriptor, 0)
                    bitmask = bitmask or 1
                }

                1 -> {
                    userId = composite.decodeStringElement(descriptor, 1)
                    bitmask = bitmask or 2
                }

                2 -> {
                    taskCode = composite.decodeStringElement(descriptor, 2)
                    bitmask = bitmask or 4
                }

                3 -> {
                    // A null remedy in the input is accepted and still sets bit 8, so an explicit
                    // null and an absent remedy both leave remedy null.
                    remedy = composite.decodeNullableSerializableElement(
                        descriptor,
                        3,
                        StringSerializer,
                        remedy
                    )
                    bitmask = bitmask or 8
                }

                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
            }
        }
        composite.endStructure(descriptor)
        // Mask 4 is taskCode's bit. For example, input with only version and remedy gives bitmask
        // 9; 9 and 4 is 0, so a missing-field exception is thrown.
        if ((bitmask and 4) != 4) throwMissingFieldException(bitmask, 4, descriptor)
        // version, userId and the bitmask are not constructor arguments here. readBase receives
        // them on the newly built object, and its result is what deserialize returns.
        return TaskCodeParams(
            taskCode = taskCode!!,
            remedy = remedy,
        ).readBase(bitmask, version, userId)
    }

    override fun serialize(encoder: Encoder, value: TaskCodeParams) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)

        BaseParams.writeSelf(value, composite, descriptor)
        composite.encodeStringElement(descriptor, 2, value.taskCode)
        // remedy is written when set or when the format encodes defaults
        if (composite.shouldEncodeElementDefault(descriptor, 3) || value.remedy != null) {
            composite.encodeNullableSerializableElement(
                descriptor,
                3,
                StringSerializer,
                value.remedy
            )
        }
        composite.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}
