/*
 * Converts FlowerListItem to and from an eleven-element structure in which only id, flowerId and
 * pedicelId must be present. serialize writes the three required strings every time. It writes
 * each optional element only when the format asks for defaults or the value differs from its
 * default: "" for the URL, content and userId strings, null for color and userInfo, 1.0f for
 * imgProportion. deserialize gathers elements in any order, sets one flags bit per index, checks
 * the required bits, then fills each absent optional element with that same default. Bits, indexes
 * and defaults must change together in both methods.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package app.net.result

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

object FlowerListItemSerializer : GeneratedSerializer<FlowerListItem> {

    /**
     * The element order fixes the index every encode and decode call uses. The false flag marks
     * the three elements that have no default.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.result.FlowerListItem", this, 11).apply {
        addElement("id", false)
        addElement("color", true)
        addElement("flowerId", false)
        addElement("pedicelId", false)
        addElement("moodUrl", true)
        addElement("content", true)
        addElement("flowerImageUrl", true)
        addElement("pedicelImageUrl", true)
        addElement("userId", true)
        addElement("userInfo", true)
        addElement("imgProportion", true)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Entries are positional and must match the descriptor indexes 0 to 10. Only color (index
        // 1) and userInfo (index 9) are nullable, and each is encoded with the nullable element
        // calls.
        return arrayOf(String.serializer(), String.serializer().nullable, String.serializer(), String.serializer(), String.serializer(), String.serializer(), String.serializer(), String.serializer(), String.serializer(), FlowerListUserInfo.serializer().nullable, Float.serializer())
    }

    override fun serialize(encoder: Encoder, value: FlowerListItem) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeStringElement(descriptor, 0, value.id)
        // The same test guards every optional element. If the format does not encode defaults, a
        // value equal to its default is left out of the output entirely.
        var it = compositeEncoder.shouldEncodeElementDefault(descriptor, 1)
        if (it || value.color != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.color)
        }
        compositeEncoder.encodeStringElement(descriptor, 2, value.flowerId)
        compositeEncoder.encodeStringElement(descriptor, 3, value.pedicelId)
        it = compositeEncoder.shouldEncodeElementDefault(descriptor, 4)
        if (it || value.moodUrl != "") {
            compositeEncoder.encodeStringElement(descriptor, 4, value.moodUrl)
        }
        it = compositeEncoder.shouldEncodeElementDefault(descriptor, 5)
        if (it || value.content != "") {
            compositeEncoder.encodeStringElement(descriptor, 5, value.content)
        }
        it = compositeEncoder.shouldEncodeElementDefault(descriptor, 6)
        if (it || value.flowerImageUrl != "") {
            compositeEncoder.encodeStringElement(descriptor, 6, value.flowerImageUrl)
        }
        it = compositeEncoder.shouldEncodeElementDefault(descriptor, 7)
        if (it || value.pedicelImageUrl != "") {
            compositeEncoder.encodeStringElement(descriptor, 7, value.pedicelImageUrl)
        }
        it = compositeEncoder.shouldEncodeElementDefault(descriptor, 8)
        if (it || value.userId != "") {
            compositeEncoder.encodeStringElement(descriptor, 8, value.userId)
        }
        it = compositeEncoder.shouldEncodeElementDefault(descriptor, 9)
        if (it || value.userInfo != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 9, FlowerListUserInfo.serializer(), value.userInfo)
        }
        it = compositeEncoder.shouldEncodeElementDefault(descriptor, 10)
        // A proportion of exactly 1.0f is omitted, and deserialize puts 1.0f back when bit 1024 is
        // unset, so the value survives a round trip without appearing in the encoded form.
        if (it || value.imgProportion != 1.0f) {
            compositeEncoder.encodeFloatElement(descriptor, 10, value.imgProportion)
        }
        compositeEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): FlowerListItem {
        val compositeDecoder = decoder.beginStructure(descriptor)
        var userInfo: FlowerListUserInfo? = null
        var id: String? = null
        var color: String? = null
        var flowerId: String? = null
        var pedicelId: String? = null
        var moodUrl: String? = null
        var content: String? = null
        var flowerImageUrl: String? = null
        var pedicelImageUrl: String? = null
        var userId: String? = null
        // 0.0f is only a placeholder. It reaches the result only if index 10 was actually read.
        var imgProportion = 0.0f
        var decodeDone = true
        var flags = 0
        // The loop runs while decodeDone is true, and DECODE_DONE sets it false. Each branch ORs
        // in 1 shl its index, so index 4 gives 16 and index 10 gives 1024.
        while (decodeDone) {
            when (val decodeElementIndex = compositeDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> decodeDone = false
                0 -> {
                    id = compositeDecoder.decodeStringElement(descriptor, 0)
                    flags = flags or 1
                }
                1 -> {
                    // The color read so far goes in as the previous value, so a repeated key is
                    // decoded with the earlier value in hand.
                    color = compositeDecoder.decodeNullableSerializableElement(descriptor, 1, String.serializer(), color)
                    flags = flags or 2
                }
                2 -> {
                    flowerId = compositeDecoder.decodeStringElement(descriptor, 2)
                    flags = flags or 4
                }
                3 -> {
                    pedicelId = compositeDecoder.decodeStringElement(descriptor, 3)
                    flags = flags or 8
                }
                4 -> {
                    moodUrl = compositeDecoder.decodeStringElement(descriptor, 4)
                    flags = flags or 16
                }
                5 -> {
                    content = compositeDecoder.decodeStringElement(descriptor, 5)
                    flags = flags or 32
                }
                6 -> {
                    flowerImageUrl = compositeDecoder.decodeStringElement(descriptor, 6)
                    flags = flags or 64
                }
                7 -> {
                    pedicelImageUrl = compositeDecoder.decodeStringElement(descriptor, 7)
                    flags = flags or 128
                }
                8 -> {
                    userId = compositeDecoder.decodeStringElement(descriptor, 8)
                    flags = flags or 256
                }
                9 -> {
                    userInfo = compositeDecoder.decodeNullableSerializableElement(descriptor, 9, FlowerListUserInfo.serializer(), userInfo)
                    flags = flags or 512
                }
                10 -> {
                    imgProportion = compositeDecoder.decodeFloatElement(descriptor, 10)
                    flags = flags or 1024
                }
                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (decodeElementIndex))
            }
        }
        compositeDecoder.endStructure(descriptor)
        // id, flowerId and pedicelId are required
        if ((flags and 13) != 13) {
            // Bits 1, 4 and 8 make 13. If only id and flowerId were read, flags is 5 and 5 and 13
            // is 5, so this throws and names pedicelId rather than letting the !! below fail.
            throwMissingFieldException(flags, 13, descriptor)
        }
        // Absent optional strings become "", while color and userInfo stay null when unread. Input
        // holding only the three required keys yields empty URLs and content, null color and
        // userInfo, and imgProportion 1.0f.
        return FlowerListItem(
            id!!,
            color,
            flowerId!!,
            pedicelId!!,
            moodUrl ?: "",
            content ?: "",
            flowerImageUrl ?: "",
            pedicelImageUrl ?: "",
            userId ?: "",
            userInfo,
            if ((flags and 1024) != 0) imgProportion else 1.0f
        )
    }
}
