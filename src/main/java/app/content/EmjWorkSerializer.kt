/*
 * Converts EmjWork objects to and from any kotlinx.serialization format through a fixed table of
 * 29 named, optional elements. The descriptor fixes each element's index and name.
 * childSerializers, serialize and deserialize all address the same elements by those indices, so
 * the four must change together. serialize skips a property that holds its default unless the
 * format asks for defaults, and deserialize gives every element missing from the input that same
 * default, so a round trip that drops defaults restores the object. The suppression lets the file
 * use the library's internal GeneratedSerializer and PluginGeneratedSerialDescriptor declarations.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.content

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * As an object, one instance serves every call; it holds no state beyond the descriptor, so each
 * serialize or deserialize call keeps its working values in locals.
 */
object EmjWorkSerializer : GeneratedSerializer<EmjWork> {
    /**
     * Formats report this serial name string for the type, not the Kotlin class name. The count 29
     * must equal the number of addElement calls below, and each call's position becomes the
     * element index used by the when branches and the seen masks.
     */
    override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor = PluginGeneratedSerialDescriptor("emmo.diary.app.entity.EmjWork", this, 29).apply {
        // The true argument marks the element optional, so a decoder accepts input that leaves it
        // out; every element here is optional, which is why deserialize has a default for each
        // one.
        addElement("version", true)
        addElement("userName", true)
        addElement("patMsg", true)
        addElement("avatar", true)
        addElement("md5", true)
        addElement("avatarUrl", true)
        addElement("isVip", true)
        addElement("isUserVip", true)
        addElement("isApplePurchase", true)
        addElement("isLike", true)
        addElement("emmoId", true)
        addElement("emmoName", true)
        addElement("emmoText", true)
        addElement("fileId", true)
        addElement("fileName", true)
        addElement("emmoUrl", true)
        addElement("isDefault", true)
        addElement("userId", true)
        addElement("isShare", true)
        addElement("gmtShare", true)
        addElement("color", true)
        addElement("likeCount", true)
        addElement("commentCount", true)
        addElement("downCount", true)
        addElement("score", true)
        addElement("isAd", true)
        addElement("isLink", true)
        addElement("heLinkMe", true)
        addElement("createTime", true)
    }
    /**
     * Lists each element's serializer in index order, and the types must match how serialize and
     * deserialize handle them. For example, index 22 is Int because commentCount is read with
     * decodeIntElement, and index 6 is a nullable String because isVip goes through
     * encodeNullableSerializableElement.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            String.serializer(), String.serializer(), String.serializer(), String.serializer(), String.serializer(), String.serializer(), String.serializer().nullable, String.serializer().nullable, String.serializer().nullable,
            String.serializer(), String.serializer(), String.serializer(), String.serializer().nullable, String.serializer(), String.serializer(), String.serializer(), String.serializer().nullable, String.serializer(), String.serializer().nullable,
            String.serializer(), String.serializer(), String.serializer(), Int.serializer(), String.serializer().nullable, String.serializer().nullable, Int.serializer(), String.serializer().nullable, String.serializer().nullable, Long.serializer()
        )
    /**
     * Opens a structure, writes each property in index order and then closes it; endStructure has
     * to come last so the format can finish the object.
     */
    override fun serialize(encoder: Encoder, value: EmjWork) {
        val desc = descriptor
        val output = encoder.beginStructure(desc)
        // Each line writes its element if the encoder says defaults should be encoded, or if the
        // value differs from the default that deserialize supplies. With defaults off, a version
        // of "" is left out and comes back as "" on read.
        if (output.shouldEncodeElementDefault(desc, 0) || value.version != "") output.encodeStringElement(desc, 0, value.version)
        if (output.shouldEncodeElementDefault(desc, 1) || value.userName != "") output.encodeStringElement(desc, 1, value.userName)
        if (output.shouldEncodeElementDefault(desc, 2) || value.patMsg != "") output.encodeStringElement(desc, 2, value.patMsg)
        if (output.shouldEncodeElementDefault(desc, 3) || value.avatar != "") output.encodeStringElement(desc, 3, value.avatar)
        if (output.shouldEncodeElementDefault(desc, 4) || value.md5 != "") output.encodeStringElement(desc, 4, value.md5)
        if (output.shouldEncodeElementDefault(desc, 5) || value.avatarUrl != "") output.encodeStringElement(desc, 5, value.avatarUrl)
        // Nullable properties use null as their default, so a null isVip is left out unless
        // defaults are encoded, in which case it is written as an explicit null.
        if (output.shouldEncodeElementDefault(desc, 6) || value.isVip != null) output.encodeNullableSerializableElement(desc, 6, String.serializer(), value.isVip)
        if (output.shouldEncodeElementDefault(desc, 7) || value.isUserVip != null) output.encodeNullableSerializableElement(desc, 7, String.serializer(), value.isUserVip)
        if (output.shouldEncodeElementDefault(desc, 8) || value.isApplePurchase != null) output.encodeNullableSerializableElement(desc, 8, String.serializer(), value.isApplePurchase)
        // The default for isLike is the string "0", not an empty string, matching the "0" that
        // deserialize supplies for this element; an empty isLike is therefore written, because it
        // differs from "0".
        if (output.shouldEncodeElementDefault(desc, 9) || value.isLike != "0") output.encodeStringElement(desc, 9, value.isLike)
        if (output.shouldEncodeElementDefault(desc, 10) || value.emmoId != "") output.encodeStringElement(desc, 10, value.emmoId)
        if (output.shouldEncodeElementDefault(desc, 11) || value.emmoName != "") output.encodeStringElement(desc, 11, value.emmoName)
        if (output.shouldEncodeElementDefault(desc, 12) || value.emmoText != null) output.encodeNullableSerializableElement(desc, 12, String.serializer(), value.emmoText)
        if (output.shouldEncodeElementDefault(desc, 13) || value.fileId != "") output.encodeStringElement(desc, 13, value.fileId)
        if (output.shouldEncodeElementDefault(desc, 14) || value.fileName != "") output.encodeStringElement(desc, 14, value.fileName)
        if (output.shouldEncodeElementDefault(desc, 15) || value.emmoUrl != "") output.encodeStringElement(desc, 15, value.emmoUrl)
        if (output.shouldEncodeElementDefault(desc, 16) || value.isDefault != null) output.encodeNullableSerializableElement(desc, 16, String.serializer(), value.isDefault)
        if (output.shouldEncodeElementDefault(desc, 17) || value.userId != "") output.encodeStringElement(desc, 17, value.userId)
        if (output.shouldEncodeElementDefault(desc, 18) || value.isShare != null) output.encodeNullableSerializableElement(desc, 18, String.serializer(), value.isShare)
        if (output.shouldEncodeElementDefault(desc, 19) || value.gmtShare != "") output.encodeStringElement(desc, 19, value.gmtShare)
        if (output.shouldEncodeElementDefault(desc, 20) || value.color != "") output.encodeStringElement(desc, 20, value.color)
        if (output.shouldEncodeElementDefault(desc, 21) || value.likeCount != "") output.encodeStringElement(desc, 21, value.likeCount)
        // Int and Long properties are compared against zero, so a commentCount of 0 is skipped and
        // restored as 0, while any other count, negatives included, is written.
        if (output.shouldEncodeElementDefault(desc, 22) || value.commentCount != 0) output.encodeIntElement(desc, 22, value.commentCount)
        if (output.shouldEncodeElementDefault(desc, 23) || value.downCount != null) output.encodeNullableSerializableElement(desc, 23, String.serializer(), value.downCount)
        if (output.shouldEncodeElementDefault(desc, 24) || value.score != null) output.encodeNullableSerializableElement(desc, 24, String.serializer(), value.score)
        if (output.shouldEncodeElementDefault(desc, 25) || value.isAd != 0) output.encodeIntElement(desc, 25, value.isAd)
        if (output.shouldEncodeElementDefault(desc, 26) || value.isLink != null) output.encodeNullableSerializableElement(desc, 26, String.serializer(), value.isLink)
        if (output.shouldEncodeElementDefault(desc, 27) || value.heLinkMe != null) output.encodeNullableSerializableElement(desc, 27, String.serializer(), value.heLinkMe)
        if (output.shouldEncodeElementDefault(desc, 28) || value.createTime != 0L) output.encodeLongElement(desc, 28, value.createTime)
        output.endStructure(desc)
    }
    /**
     * Reads elements in whatever order the decoder yields them until DECODE_DONE, stores each in a
     * local and records it in seen, then builds the object. Fields whose bit stays clear get their
     * defaults.
     */
    override fun deserialize(decoder: Decoder): EmjWork {
        val desc = descriptor
        val input = decoder.beginStructure(desc)
        // bit n is set once element n has been read
        var seen = 0
        // One local per element, named by descriptor index. Their starting values of null or zero
        // matter only if the matching seen bit is set.
        var v0: String? = null; var v1: String? = null; var v2: String? = null; var v3: String? = null; var v4: String? = null; var v5: String? = null; var v6: String? = null; var v7: String? = null; var v8: String? = null; var v9: String? = null; var v10: String? = null; var v11: String? = null; var v12: String? = null; var v13: String? = null; var v14: String? = null; var v15: String? = null; var v16: String? = null; var v17: String? = null; var v18: String? = null; var v19: String? = null; var v20: String? = null; var v21: String? = null; var v22: Int = 0; var v23: String? = null; var v24: String? = null; var v25: Int = 0
        var v26: String? = null; var v27: String? = null; var v28: Long = 0L
        var cont = true
        while (cont) {
            // If an index appears more than once in the input, it is read again, so the last
            // occurrence wins.
            when (val idx = input.decodeElementIndex(desc)) {
                CompositeDecoder.DECODE_DONE -> cont = false
                // The mask for element n is 1 shl n, so element 0 sets 0x1 and element 28 sets
                // 0x10000000; all 29 bits fit in an Int.
                0 -> { v0 = input.decodeStringElement(desc, 0); seen = seen or 0x1 }
                1 -> { v1 = input.decodeStringElement(desc, 1); seen = seen or 0x2 }
                2 -> { v2 = input.decodeStringElement(desc, 2); seen = seen or 0x4 }
                3 -> { v3 = input.decodeStringElement(desc, 3); seen = seen or 0x8 }
                4 -> { v4 = input.decodeStringElement(desc, 4); seen = seen or 0x10 }
                5 -> { v5 = input.decodeStringElement(desc, 5); seen = seen or 0x20 }
                // The current local is passed as the previous value, which a format may use when
                // updating an element. An explicit null in the input sets the bit and leaves isVip
                // null, the same result as an absent field.
                6 -> { v6 = input.decodeNullableSerializableElement(desc, 6, String.serializer(), v6); seen = seen or 0x40 }
                7 -> { v7 = input.decodeNullableSerializableElement(desc, 7, String.serializer(), v7); seen = seen or 0x80 }
                8 -> { v8 = input.decodeNullableSerializableElement(desc, 8, String.serializer(), v8); seen = seen or 0x100 }
                9 -> { v9 = input.decodeStringElement(desc, 9); seen = seen or 0x200 }
                10 -> { v10 = input.decodeStringElement(desc, 10); seen = seen or 0x400 }
                11 -> { v11 = input.decodeStringElement(desc, 11); seen = seen or 0x800 }
                12 -> { v12 = input.decodeNullableSerializableElement(desc, 12, String.serializer(), v12); seen = seen or 0x1000 }
                13 -> { v13 = input.decodeStringElement(desc, 13); seen = seen or 0x2000 }
                14 -> { v14 = input.decodeStringElement(desc, 14); seen = seen or 0x4000 }
                15 -> { v15 = input.decodeStringElement(desc, 15); seen = seen or 0x8000 }
                16 -> { v16 = input.decodeNullableSerializableElement(desc, 16, String.serializer(), v16); seen = seen or 0x10000 }
                17 -> { v17 = input.decodeStringElement(desc, 17); seen = seen or 0x20000 }
                18 -> { v18 = input.decodeNullableSerializableElement(desc, 18, String.serializer(), v18); seen = seen or 0x40000 }
                19 -> { v19 = input.decodeStringElement(desc, 19); seen = seen or 0x80000 }
                20 -> { v20 = input.decodeStringElement(desc, 20); seen = seen or 0x100000 }
                21 -> { v21 = input.decodeStringElement(desc, 21); seen = seen or 0x200000 }
                22 -> { v22 = input.decodeIntElement(desc, 22); seen = seen or 0x400000 }
                23 -> { v23 = input.decodeNullableSerializableElement(desc, 23, String.serializer(), v23); seen = seen or 0x800000 }
                24 -> { v24 = input.decodeNullableSerializableElement(desc, 24, String.serializer(), v24); seen = seen or 0x1000000 }
                25 -> { v25 = input.decodeIntElement(desc, 25); seen = seen or 0x2000000 }
                26 -> { v26 = input.decodeNullableSerializableElement(desc, 26, String.serializer(), v26); seen = seen or 0x4000000 }
                27 -> { v27 = input.decodeNullableSerializableElement(desc, 27, String.serializer(), v27); seen = seen or 0x8000000 }
                // Index 28 is the last one. Any other value from decodeElementIndex that is not
                // DECODE_DONE falls to the else branch and throws UnknownFieldException with that
                // index.
                28 -> { v28 = input.decodeLongElement(desc, 28); seen = seen or 0x10000000 }
                else -> throw UnknownFieldException(idx)
            }
        }
        // Runs only after DECODE_DONE, so the format can close the structure before the object is
        // built.
        input.endStructure(desc)
        // Builds the object through the no-argument constructor and then assigns all 29 serialized
        // properties, so none of them keeps EmjWork's own initial value.
        return EmjWork().apply {
            // A set bit means the local was assigned by decodeStringElement, which returns a
            // non-null String, so the !! holds. For example, input with only isLike "1" and
            // createTime 5 gives seen = 0x10000200, so version becomes "", isLike becomes "1" and
            // createTime becomes 5.
            version = if ((seen and 0x1) == 0) "" else v0!!
            userName = if ((seen and 0x2) == 0) "" else v1!!
            patMsg = if ((seen and 0x4) == 0) "" else v2!!
            avatar = if ((seen and 0x8) == 0) "" else v3!!
            md5 = if ((seen and 0x10) == 0) "" else v4!!
            avatarUrl = if ((seen and 0x20) == 0) "" else v5!!
            // For nullable elements the default and an explicit null are the same value, so the
            // check only chooses between null and whatever was read.
            isVip = if ((seen and 0x40) == 0) null else v6
            isUserVip = if ((seen and 0x80) == 0) null else v7
            isApplePurchase = if ((seen and 0x100) == 0) null else v8
            // This "0" must stay equal to the "0" that serialize compares against, or a skipped
            // isLike would come back as a different value.
            isLike = if ((seen and 0x200) == 0) "0" else v9!!
            emmoId = if ((seen and 0x400) == 0) "" else v10!!
            emmoName = if ((seen and 0x800) == 0) "" else v11!!
            emmoText = if ((seen and 0x1000) == 0) null else v12
            fileId = if ((seen and 0x2000) == 0) "" else v13!!
            fileName = if ((seen and 0x4000) == 0) "" else v14!!
            emmoUrl = if ((seen and 0x8000) == 0) "" else v15!!
            isDefault = if ((seen and 0x10000) == 0) null else v16
            userId = if ((seen and 0x20000) == 0) "" else v17!!
            isShare = if ((seen and 0x40000) == 0) null else v18
            gmtShare = if ((seen and 0x80000) == 0) "" else v19!!
            color = if ((seen and 0x100000) == 0) "" else v20!!
            likeCount = if ((seen and 0x200000) == 0) "" else v21!!
            // The Int and Long locals already start at zero, so these defaults give the same
            // result whether or not the bit is set.
            commentCount = if ((seen and 0x400000) == 0) 0 else v22
            downCount = if ((seen and 0x800000) == 0) null else v23
            score = if ((seen and 0x1000000) == 0) null else v24
            isAd = if ((seen and 0x2000000) == 0) 0 else v25
            isLink = if ((seen and 0x4000000) == 0) null else v26
            heLinkMe = if ((seen and 0x8000000) == 0) null else v27
            // createTime uses bit 0x10000000. A 30th element would need 0x20000000 and a
            // descriptor count of 30, and a single Int mask holds at most 32 elements.
            createTime = if ((seen and 0x10000000) == 0) 0L else v28
        }
    }
}
