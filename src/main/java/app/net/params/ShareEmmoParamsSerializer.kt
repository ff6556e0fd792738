/*
 * Serializer for ShareEmmoParams, which has eight elements in a fixed index order: the base fields
 * version and userId, four required values (emmoName, emmoUrl, score, isOriginal), and two
 * nullable optionals (payInfo, emmoText). Serialization writes the base part through
 * BaseParams.writeSelf and then the required elements in index order. The optional elements are
 * written only when they are non-null or when the format asks for default values. Deserialization
 * collects the elements into locals, tracks which indices arrived in an 8-bit mask, checks all
 * four required bits at once, and finishes the object through readBase.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.params

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Opt-in for the internal serialization API used by GeneratedSerializer and the helpers imported
 * above.
 */
@InternalSerializationApi
object ShareEmmoParamsSerializer : GeneratedSerializer<ShareEmmoParams> {
    /**
     * Eight elements; their positions are the indices 0..7 used in serialize and deserialize, and
     * also the bit positions in bitMask0.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.params.ShareEmmoParams", ShareEmmoParamsSerializer, 8).apply {
        addElement("version", isOptional = true)
        addElement("userId", isOptional = true)
        addElement("emmoName", isOptional = false)
        addElement("emmoUrl", isOptional = false)
        addElement("score", isOptional = false)
        addElement("isOriginal", isOptional = false)
        addElement("payInfo", isOptional = true)
        addElement("emmoText", isOptional = true)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    /**
     * Index order: four strings (version, userId, emmoName, emmoUrl), two Ints (score,
     * isOriginal), then nullable EmmoPayInfo and nullable String.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
            String.serializer().let {
                arrayOf<KSerializer<*>>(it, it, it, it, Int.serializer(), Int.serializer(), EmmoPayInfo.serializer().nullable, it.nullable)
            }

    override fun serialize(encoder: Encoder, value: ShareEmmoParams) {
        val compositeOutput = encoder.beginStructure(descriptor)
        BaseParams.writeSelf(value, compositeOutput, descriptor)
        compositeOutput.encodeStringElement(descriptor, 2, value.emmoName)
        compositeOutput.encodeStringElement(descriptor, 3, value.emmoUrl)
        // score and isOriginal are plain Ints and are always written, even when 0.
        compositeOutput.encodeIntElement(descriptor, 4, value.score)
        compositeOutput.encodeIntElement(descriptor, 5, value.isOriginal)
        // If payInfo is null and the format does not encode defaults, index 6 is left out of the
        // output entirely, and decoding then keeps the local's null.
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 6) || value.payInfo != null) {
            compositeOutput.encodeNullableSerializableElement(descriptor, 6, EmmoPayInfo.serializer(), value.payInfo)
        }
        // Same rule as payInfo: a null emmoText appears in the output only when the encoder asks
        // for default elements.
        if (compositeOutput.shouldEncodeElementDefault(descriptor, 7) || value.emmoText != null) {
            compositeOutput.encodeNullableSerializableElement(descriptor, 7, String.serializer(), value.emmoText)
        }
        compositeOutput.endStructure(descriptor)
    }

    /**
     * The local defaults (0 for the Ints, null for the optionals) stand whenever an element is not
     * in the input.
     */
    override fun deserialize(decoder: Decoder): ShareEmmoParams {
        val dec: CompositeDecoder = decoder.beginStructure(descriptor)
        var bitMask0 = 0
        lateinit var version: String
        lateinit var userId: String
        lateinit var emmoName: String
        lateinit var emmoUrl: String
        // This 0 is never used in a returned object: the mask check below fails unless index 4 was
        // decoded.
        var score: Int = 0
        var isOriginal: Int = 0
        var payInfo: EmmoPayInfo? = null
        var emmoText: String? = null
        var index = 0
        loop@ while (true) {
            index = dec.decodeElementIndex(descriptor)

            when (index) {
                -1 -> break@loop
                0 -> {
                    version = dec.decodeStringElement(descriptor, 0)
                    bitMask0 = bitMask0 or (1 shl 0)
                }
                1 -> {
                    userId = dec.decodeStringElement(descriptor, 1)
                    bitMask0 = bitMask0 or (1 shl 1)
                }
                2 -> {
                    emmoName = dec.decodeStringElement(descriptor, 2)
                    bitMask0 = bitMask0 or (1 shl 2)
                }
                3 -> {
                    emmoUrl = dec.decodeStringElement(descriptor, 3)
                    bitMask0 = bitMask0 or (1 shl 3)
                }
                4 -> {
                    score = dec.decodeIntElement(descriptor, 4)
                    bitMask0 = bitMask0 or (1 shl 4)
                }
                5 -> {
                    isOriginal = dec.decodeIntElement(descriptor, 5)
                    bitMask0 = bitMask0 or (1 shl 5)
                }
                6 -> {
                    // The current local value is passed as the previous value, so if the index
                    // appears again, that earlier value is what the decoder receives.
                    payInfo = dec.decodeNullableSerializableElement(descriptor, 6, EmmoPayInfo.serializer(), payInfo)
                    bitMask0 = bitMask0 or (1 shl 6)
                }
                7 -> {
                    emmoText = dec.decodeNullableSerializableElement(descriptor, 7, String.serializer(), emmoText)
                    bitMask0 = bitMask0 or (1 shl 7)
                }
                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index))
            }
        }
        // The structure is closed first, so the required-field check runs after the decoder has
        // finished with this object.
        dec.endStructure(descriptor)
        // emmoName, emmoUrl, score and isOriginal are required
        if ((bitMask0 and 0x3c) != 0x3c) {
            // 0x3c is bits 2 through 5 (4+8+16+32 = 60), that is emmoName, emmoUrl, score and
            // isOriginal. Example: with only version, emmoName and emmoUrl present, the mask is
            // 0x1|0x4|0x8 = 0xd, and 0xd and 0x3c = 0xc, which is not 0x3c, so this call runs.
            throwMissingFieldException(bitMask0, 0x3c, descriptor)
        }
        // The constructor takes the six non-base values in declaration order; the base values and
        // the mask go to readBase.
        return ShareEmmoParams(emmoName, emmoUrl, score, isOriginal, payInfo, emmoText).readBase(bitMask0, version, userId)
    }
}
