/*
 * Maps FlowerWateringParams to four elements: version and userId at indices 0 and 1 from
 * BaseParams, then toUserId and unlockType at 2 and 3. serialize leaves the base part to
 * BaseParams.writeSelf and writes both of its own fields every time, because neither has a
 * default. deserialize reads elements in any order, insists on both toUserId and unlockType, and
 * sets version and userId afterwards only if they appeared.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.params

import app.net.result.CurrencyType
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
object FlowerWateringParamsSerializer : GeneratedSerializer<FlowerWateringParams> {
    /**
     * toUserId and unlockType are both marked required, so the format never treats them as
     * skippable.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.params.FlowerWateringParams", this, 4).apply {
            addElement("version", true)
            addElement("userId", true)
            addElement("toUserId", false)
            addElement("unlockType", false)
        }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }

    /**
     * unlockType is encoded through CurrencyType.serializer(); the other three entries are
     * non-null strings, in descriptor order.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer(),
            String.serializer(),
            String.serializer(),
            CurrencyType.serializer()
        )
    }

    override fun serialize(encoder: Encoder, value: FlowerWateringParams) {
        val desc = descriptor
        val comp: CompositeEncoder = encoder.beginStructure(desc)
        // The base indices 0 and 1 are not written here; this method starts at index 2.
        BaseParams.writeSelf(value, comp, desc)
        comp.encodeStringElement(desc, 2, value.toUserId)
        // unlockType is non-null and has no default, so it is written without a
        // shouldEncodeElementDefault check; CurrencyType.serializer() decides its encoded form.
        comp.encodeSerializableElement(
            desc,
            3,
            CurrencyType.serializer(),
            value.unlockType
        )
        comp.endStructure(desc)
    }

    override fun deserialize(decoder: Decoder): FlowerWateringParams {
        val desc = descriptor
        val comp: CompositeDecoder = decoder.beginStructure(desc)
        var toUserId: String? = null
        // Both own fields start null, so after the loop null marks a field that never appeared.
        var unlockType: CurrencyType? = null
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
                    toUserId = comp.decodeStringElement(desc, 2)
                }

                3 -> {
                    // The current value is passed as previousValue, which a decoder may use if the
                    // element appears again.
                    unlockType = comp.decodeSerializableElement(
                        desc,
                        3,
                        CurrencyType.serializer(),
                        unlockType
                    )
                }

                else -> {
                    // Indices other than -1 and 0 to 3 abort decoding.
                    throw kotlinx.serialization.SerializationException("Unknown field index " + (i))
                }
            }
        }
        comp.endStructure(desc)
        // Both fields are required: input that lacks either one fails with MissingFieldException,
        // even if the other is present. toUserId is checked first.
        return FlowerWateringParams(
            toUserId = toUserId ?: throw MissingFieldException("toUserId", desc.serialName),
            unlockType = unlockType ?: throw MissingFieldException("unlockType", desc.serialName)
        ).apply {
            // version and userId are not constructor parameters, so they are set after
            // construction and only when they were read.
            version?.let { this.version = it }
            userId?.let { this.userId = it }
        }
    }
}
