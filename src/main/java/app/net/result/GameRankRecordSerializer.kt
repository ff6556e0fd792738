/*
 * Converts GameRankRecord to and from a seven-element structure, addressing each property by a
 * fixed index that the descriptor, childSerializers, serialize and deserialize all share.
 * Serialize writes an element only when it differs from the property's default or the format asks
 * for defaults. Deserialize collects the elements present in any order, marks each in a bit mask,
 * and substitutes the default for every unmarked one. The nickname and vip getters have no element
 * here, so only the seven constructor properties are written or read.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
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

@OptIn(InternalSerializationApi::class)
object GameRankRecordSerializer : GeneratedSerializer<GameRankRecord> {
    /**
     * Passing this lets the descriptor draw element descriptors from childSerializers. The count 7
     * must equal the number of addElement calls, and every element is optional, in line with the
     * defaults restored in deserialize.
     */
    private val descriptor_ = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.net.result.GameRankRecord", this, 7).apply {
            addElement("userId", true)
            addElement("score", true)
            addElement("rank", true)
            addElement("userName", true)
            addElement("avatar", true)
            addElement("avatarUrl", true)
            addElement("isVip", true)
        }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    /**
     * userId and score are the only non-nullable entries, which is why serialize and deserialize
     * use the primitive string and long calls for indexes 0 and 1.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            String.serializer(),
            Long.serializer(),
            Int.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
        )

    override val descriptor: SerialDescriptor get() = descriptor_

    override fun serialize(encoder: Encoder, value: GameRankRecord) {
        val output_ = encoder.beginStructure(descriptor_)
        val force_ = output_.shouldEncodeElementDefault(descriptor_, 0)
        // userId is skipped when it equals the empty-string default. For example, userId = "" with
        // defaults off produces no key, and decoding puts "" back.
        if (force_ || value.userId != "") output_.encodeStringElement(descriptor_, 0, value.userId)
        val force_0 = output_.shouldEncodeElementDefault(descriptor_, 1)
        // score is compared with 0L, so a zero score is left out while any positive or negative
        // score is written.
        if (force_0 || value.score != 0L) output_.encodeLongElement(descriptor_, 1, value.score)
        val force_1 = output_.shouldEncodeElementDefault(descriptor_, 2)
        // rank is Int?, so rank = 0 is still written and only null is omitted.
        if (force_1 || value.rank != null) output_.encodeNullableSerializableElement(descriptor_, 2, Int.serializer(), value.rank)
        val force_2 = output_.shouldEncodeElementDefault(descriptor_, 3)
        if (force_2 || value.userName != null) output_.encodeNullableSerializableElement(descriptor_, 3, String.serializer(), value.userName)
        val force_3 = output_.shouldEncodeElementDefault(descriptor_, 4)
        if (force_3 || value.avatar != null) output_.encodeNullableSerializableElement(descriptor_, 4, String.serializer(), value.avatar)
        val force_4 = output_.shouldEncodeElementDefault(descriptor_, 5)
        if (force_4 || value.avatarUrl != null) output_.encodeNullableSerializableElement(descriptor_, 5, String.serializer(), value.avatarUrl)
        val force_5 = output_.shouldEncodeElementDefault(descriptor_, 6)
        if (force_5 || value.isVip != null) output_.encodeNullableSerializableElement(descriptor_, 6, String.serializer(), value.isVip)
        output_.endStructure(descriptor_)
    }

    override fun deserialize(decoder: Decoder): GameRankRecord {
        var local_0: String? = null
        var local_1: Long? = null
        var local_2: Int? = null
        var local_3: String? = null
        var local_4: String? = null
        var local_5: String? = null
        var local_6: String? = null
        // Bit n is 1 shl n. For example, input holding only userId and rank yields 0x1 or 0x4 =
        // 0x5, which leaves score at 0L and the other four properties null.
        var `bitField0_`: Int = 0
        val input_ = decoder.beginStructure(descriptor_)
        loop@ while (true) {
            when (val index_ = input_.decodeElementIndex(descriptor_)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> {
                    // decodeStringElement returns a non-null String, so local_0!! in the return
                    // holds whenever bit 0x1 is set.
                    local_0 = input_.decodeStringElement(descriptor_, 0)
                    `bitField0_` = `bitField0_` or 0x1
                }
                1 -> {
                    // A long read here is never null, and local_1!! is reached only after this
                    // branch has set bit 0x2.
                    local_1 = input_.decodeLongElement(descriptor_, 1)
                    `bitField0_` = `bitField0_` or 0x2
                }
                2 -> {
                    local_2 = input_.decodeNullableSerializableElement(descriptor_, 2, Int.serializer(), local_2)
                    `bitField0_` = `bitField0_` or 0x4
                }
                3 -> {
                    local_3 = input_.decodeNullableSerializableElement(descriptor_, 3, String.serializer(), local_3)
                    `bitField0_` = `bitField0_` or 0x8
                }
                4 -> {
                    local_4 = input_.decodeNullableSerializableElement(descriptor_, 4, String.serializer(), local_4)
                    `bitField0_` = `bitField0_` or 0x10
                }
                5 -> {
                    local_5 = input_.decodeNullableSerializableElement(descriptor_, 5, String.serializer(), local_5)
                    `bitField0_` = `bitField0_` or 0x20
                }
                6 -> {
                    local_6 = input_.decodeNullableSerializableElement(descriptor_, 6, String.serializer(), local_6)
                    `bitField0_` = `bitField0_` or 0x40
                }
                else -> throw kotlinx.serialization.SerializationException("Unknown field index " + (index_))
            }
        }
        // Runs after DECODE_DONE. The constructor call below passes its arguments by position, so
        // their order must match GameRankRecord's parameters: userId, score, rank, userName,
        // avatar, avatarUrl, isVip.
        input_.endStructure(descriptor_)
        // Elements absent from the input keep their default values
        return GameRankRecord(
            if (`bitField0_` and 0x1 == 0) "" else local_0!!, 
            if (`bitField0_` and 0x2 == 0) 0L else local_1!!, 
            if (`bitField0_` and 0x4 == 0) null else local_2, 
            if (`bitField0_` and 0x8 == 0) null else local_3, 
            if (`bitField0_` and 0x10 == 0) null else local_4, 
            if (`bitField0_` and 0x20 == 0) null else local_5, 
            if (`bitField0_` and 0x40 == 0) null else local_6, 
            )
    }
}
