/*
 * Encodes and decodes a UserSimilarResult, which holds a userList of User values imported here
 * under the name UserSimilar. Unlike the other serializers, its single element is required:
 * serialize writes it unconditionally, and deserialize throws MissingFieldException when the key
 * is absent. The list serializer is the companion's lazy childSerializers[0], shared by the
 * descriptor and both directions.
 */
package app.net.result

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import app.content.User as UserSimilar

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object UserSimilarResultSerializer : GeneratedSerializer<UserSimilarResult> {

    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("emmo.diary.app.entity.net.result.UserSimilarResult") {
            // isOptional = false tells formats that the element has no default, which matches the
            // required-field check in deserialize.
            element("userList", UserSimilarResult.childSerializers[0].value.descriptor, isOptional = false)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            UserSimilarResult.childSerializers[0].value
        )
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> =
        emptyArray()

    override fun serialize(encoder: Encoder, value: UserSimilarResult) {
        val output = encoder.beginStructure(descriptor)
        // There is no default check here, so even an empty list is written.
        output.encodeSerializableElement(
            this.descriptor,
            0,
            UserSimilarResult.childSerializers[0].value,
            value.userList
        )
        output.endStructure(this.descriptor)
    }

    override fun deserialize(decoder: Decoder): UserSimilarResult {
        // This stays null until index 0 is read, and that null is how a missing key is detected.
        var cListL: List<UserSimilar>? = null
        val input = decoder.beginStructure(descriptor)
        loop@ while (true) {
            when (val index = input.decodeElementIndex(this.descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    cListL = input.decodeSerializableElement(
                        this.descriptor,
                        0,
                        UserSimilarResult.childSerializers[0].value,
                        cListL
                    )

                }

                else -> {
                    throw SerializationException("An unknown field for index $index")
                }
            }
        }
        input.endStructure(this.descriptor)
        // A null list means the key was never seen, which raises MissingFieldException naming
        // userList and the descriptor's serial name. An explicit empty list decodes normally.
        return UserSimilarResult(
            userList = cListL ?: throw MissingFieldException("userList", descriptor.serialName)
        )
    }
}
