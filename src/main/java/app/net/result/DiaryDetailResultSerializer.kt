/*
 * Converts DiaryDetailResult to and from a seven-element structure through the
 * kotlinx.serialization encoder and decoder APIs. The descriptor fixes each element's name and
 * index, and childSerializers supplies the serializer for the same index. Serialize and
 * deserialize both address elements by those indexes, so all four have to stay in step. Serialize
 * writes an element only when it differs from its default or the format asks for defaults.
 * Deserialize takes element indexes in whatever order the input gives them, records each in a bit
 * mask, and builds the result from that mask once the structure ends.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.net.result

import app.diary.net2.NetDiaryItem
import app.diary.net2.NetDiaryItemSerializer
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

@OptIn(InternalSerializationApi::class)
object DiaryDetailResultSerializer : GeneratedSerializer<DiaryDetailResult> {
    /**
     * Passing this lets the descriptor take its element descriptors from childSerializers. The
     * count 7 must equal the number of addElement calls, and every element is flagged optional,
     * which matches the fallbacks in deserialize.
     */
    private val descriptor_ = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.result.DiaryDetailResult", this, 7).apply {
            addElement("diary", true)
            addElement("user", true)
            addElement("isLink", true)
            addElement("isLike", true)
            addElement("liked", true)
            addElement("heLinkMe", true)
            addElement("type", true)
        }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    /**
     * Entry i serves element i of the descriptor. liked is the only entry without nullable because
     * it is a plain Boolean, which is why it uses the primitive encode and decode calls.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            NetDiaryItemSerializer.nullable,
            DiaryDetailUserSerializer.nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            Boolean.serializer(),
            String.serializer().nullable,
            String.serializer().nullable,
        )

    override val descriptor: SerialDescriptor get() = descriptor_

    override fun serialize(encoder: Encoder, value: DiaryDetailResult) {
        val output_ = encoder.beginStructure(descriptor_)
        // shouldEncodeElementDefault reports whether the format wants default values written. When
        // it returns false, a null diary is skipped and its key never appears in the output.
        val force_ = output_.shouldEncodeElementDefault(descriptor_, 0)
        if (force_ || value.diary != null) output_.encodeNullableSerializableElement(descriptor_, 0, NetDiaryItemSerializer, value.diary)
        val force_0 = output_.shouldEncodeElementDefault(descriptor_, 1)
        if (force_0 || value.user != null) output_.encodeNullableSerializableElement(descriptor_, 1, DiaryDetailUserSerializer, value.user)
        val force_1 = output_.shouldEncodeElementDefault(descriptor_, 2)
        if (force_1 || value.isLink != null) output_.encodeNullableSerializableElement(descriptor_, 2, String.serializer(), value.isLink)
        val force_2 = output_.shouldEncodeElementDefault(descriptor_, 3)
        if (force_2 || value.isLike != null) output_.encodeNullableSerializableElement(descriptor_, 3, String.serializer(), value.isLike)
        val force_3 = output_.shouldEncodeElementDefault(descriptor_, 4)
        // liked defaults to false, so with defaults off only true is written. For example, liked =
        // false yields no key, and decoding then restores false.
        if (force_3 || value.liked != false) output_.encodeBooleanElement(descriptor_, 4, value.liked)
        val force_4 = output_.shouldEncodeElementDefault(descriptor_, 5)
        if (force_4 || value.heLinkMe != null) output_.encodeNullableSerializableElement(descriptor_, 5, String.serializer(), value.heLinkMe)
        val force_5 = output_.shouldEncodeElementDefault(descriptor_, 6)
        if (force_5 || value.type != null) output_.encodeNullableSerializableElement(descriptor_, 6, String.serializer(), value.type)
        // Must come after the last element so the format can close the structure it opened in
        // beginStructure.
        output_.endStructure(descriptor_)
    }

    override fun deserialize(decoder: Decoder): DiaryDetailResult {
        var diary: NetDiaryItem? = null
        var user: DiaryDetailResult.DiaryDetailUser? = null
        var isLink: String? = null
        var isLike: String? = null
        var liked: Boolean? = null
        var heLinkMe: String? = null
        var type: String? = null
        // Bit n is 1 shl n and is set when element n is read. For example, input holding only user
        // and liked gives 0x2 or 0x10 = 0x12, so every other property falls back to null.
        var `bitField0_`: Int = 0
        val input_ = decoder.beginStructure(descriptor_)
        loop@ while (true) {
            // decodeElementIndex yields indexes in input order, not descriptor order, and
            // DECODE_DONE when no elements remain. Any index outside 0..6 ends in the
            // SerializationException below.
            when (val index_ = input_.decodeElementIndex(descriptor_)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    // The current diary is passed as the previous value, which the decoder may use
                    // if the key repeats. An explicit null decodes to null but still sets bit 0x1.
                    diary = input_.decodeNullableSerializableElement(descriptor_, 0, NetDiaryItemSerializer, diary)
                    `bitField0_` = `bitField0_` or 0x1
                }
                1 -> {
                    user = input_.decodeNullableSerializableElement(descriptor_, 1, DiaryDetailUserSerializer, user)
                    `bitField0_` = `bitField0_` or 0x2
                }
                2 -> {
                    isLink = input_.decodeNullableSerializableElement(descriptor_, 2, String.serializer(), isLink)
                    `bitField0_` = `bitField0_` or 0x4
                }
                3 -> {
                    isLike = input_.decodeNullableSerializableElement(descriptor_, 3, String.serializer(), isLike)
                    `bitField0_` = `bitField0_` or 0x8
                }
                4 -> {
                    // This is read as a primitive, so once bit 0x10 is set liked is non-null and
                    // the !! below holds.
                    liked = input_.decodeBooleanElement(descriptor_, 4)
                    `bitField0_` = `bitField0_` or 0x10
                }
                5 -> {
                    heLinkMe = input_.decodeNullableSerializableElement(descriptor_, 5, String.serializer(), heLinkMe)
                    `bitField0_` = `bitField0_` or 0x20
                }
                6 -> {
                    type = input_.decodeNullableSerializableElement(descriptor_, 6, String.serializer(), type)
                    `bitField0_` = `bitField0_` or 0x40
                }
                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index_))
            }
        }
        // Runs after DECODE_DONE so the decoder can finish the structure. The constructor call
        // after it passes arguments by position, so their order must follow DiaryDetailResult's
        // constructor parameters.
        input_.endStructure(descriptor_)
        // Elements absent from the input keep their default values
        return DiaryDetailResult(
            if (`bitField0_` and 0x1 == 0) null else diary, 
            if (`bitField0_` and 0x2 == 0) null else user, 
            if (`bitField0_` and 0x4 == 0) null else isLink, 
            if (`bitField0_` and 0x8 == 0) null else isLike, 
            if (`bitField0_` and 0x10 == 0) false else liked!!, 
            if (`bitField0_` and 0x20 == 0) null else heLinkMe, 
            if (`bitField0_` and 0x40 == 0) null else type, 
            )
    }
}
