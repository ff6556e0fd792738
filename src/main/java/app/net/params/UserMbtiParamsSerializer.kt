/*
 * Hand-written serializer for UserMbtiParams with three string elements: version, userId and mbti
 * at indices 0, 1 and 2. serialize leaves the base pair to BaseParams.writeSelf, which may drop
 * values equal to their defaults, and always writes mbti. deserialize gathers elements in any
 * order, sets bit 1, 2 or 4 for each, and fails unless mbti arrived.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.params

import app.AppBootstrap
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object UserMbtiParamsSerializer : GeneratedSerializer<UserMbtiParams> {
    /**
     * The count of 3 must match the three addElement calls and the three entries in
     * childSerializers.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.params.UserMbtiParams", this, 3).apply {
        addElement("version", true)
        addElement("userId", true)
        addElement("mbti", false)
    }

    /**
     * With a format that skips defaults, a value whose userId equals the current uid is written as
     * mbti alone, plus version if it differs from the default.
     */
    override fun serialize(encoder: Encoder, value: UserMbtiParams) {
        val local_descriptor = descriptor
        val output = encoder.beginStructure(local_descriptor)
        BaseParams.writeSelf(value,output,local_descriptor)
        output.encodeStringElement(local_descriptor, 2, value.mbti)
        output.endStructure(local_descriptor)
    }

    override fun deserialize(decoder: Decoder): UserMbtiParams {
        val local_descriptor = descriptor
        val decoderInput = decoder.beginStructure(local_descriptor)
        var readFieldsBitMap = 0
        var userId:String? = null
        var versionId:String? = null
        var mbti:String? = null
        var index = 0
        var exit = true
        loop@ while (exit) {
            // An index beyond 2, or any other unexpected value from the decoder, ends decoding
            // with a SerializationException.
            index = decoderInput.decodeElementIndex(local_descriptor)
            loop@ when (index) {
                0             -> {
                    versionId = decoderInput.decodeStringElement(local_descriptor, 0)
                    readFieldsBitMap = readFieldsBitMap or 1
                }
                1             -> {
                    userId = decoderInput.decodeStringElement(local_descriptor, 1)
                    readFieldsBitMap = readFieldsBitMap or 2
                }
                2             -> {
                    mbti = decoderInput.decodeStringElement(local_descriptor, 2)
                    readFieldsBitMap = readFieldsBitMap or 4
                }
                CompositeDecoder.DECODE_DONE -> {
                    exit = false
                }
                else          -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
            }
        }
        decoderInput.endStructure(local_descriptor)
        // For input with version and mbti only, the mask is 5; 5 and 4 is 4, so the check passes,
        // and because bit 2 is clear, userId takes the fallback branch below.
        if (4 != (readFieldsBitMap and 4)) throwMissingFieldException(readFieldsBitMap, 4, local_descriptor)
        // The mask check means mbti is set. Absent base fields are reassigned defaults, with
        // userId taken from the uid at decode time.
        return UserMbtiParams(mbti!!).apply {
            version = if (((readFieldsBitMap and 1) == 0)) "3.2.0" else versionId!!
            this.userId = if (((readFieldsBitMap and 2) == 0)) AppBootstrap.getCurrentUid() else userId!!
        }
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer(), String.serializer())
}
